/*
 * Searches a business list by name, or lists the businesses for a car id passed in the starting
 * intent, in pages of ten shown in a pull-to-refresh list. Every request goes through
 * loadUserBusinessData, which reads the shared fields page, limit, searchStr, id and isLoadMore.
 * The refresh, load-more and keyboard-submit handlers set those fields first and then call it.
 * Clearing the input hides the result views, and a successful response shows them again and hides
 * the hot-tag layout.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.UserBusinessEntity;
import com.calrato.autoline.module.ui.adapter.HomeStoreAdapter;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.ProgressDialogUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_cancel)
    TextView cancel;
    @BindView(R.id.search_searchView)
    MyClearEditText searchView;
    @BindView(R.id.search_hotLinear)
    LinearLayout hotLinear;
    @BindView(R.id.search_hotRecycler)
    TagFlowLayout hotFlowLayout;
    @BindView(R.id.search_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_recyclerView)
    RecyclerView recyclerView;

    private HomeStoreAdapter mAdapter;
    private ProgressDialogUtils progressDialogUtils;
    private List<?> hotList;
    private int page = 1;           // 页数
    private int limit = 10;         // 每页条数
    /**
     * Chooses how the next response is applied: true appends to the adapter and finishes a
     * load-more, while false replaces the data and finishes a refresh.
     */
    private boolean isLoadMore = false;
    private String searchStr;       // 搜索的内容
    /**
     * Sent as car_id. It is cleared when the user submits a typed search, so later pages follow
     * the text rather than the car.
     */
    private String id;              // 车型id

    private Handler handler = new Handler();

    /**
     * 设置可输入的字符类型
     */
    InputFilter inputFilter = new InputFilter() {
        // Matches any character other than ASCII letters, digits, underscore and the CJK range
        // U+4E00 to U+9FA5.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
            // Checks only the newly inserted chunk. Returning null keeps it unchanged, and
            // returning an empty string drops the whole chunk, so pasting 'ab c' inserts nothing,
            // not 'abc', because of the space.
            Matcher matcher = pattern.matcher(charSequence);
            if (!matcher.find()) {
                return null;
            } else {
                ToastUtils.showShort("只能输入汉字,英文，数字");
                return "";
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_view);
        ButterKnife.bind(this);
        mContext = this;

        id = getIntent().getStringExtra("id");

        searchView.setText(searchStr);
        initView();

        // 如果存在id,需要获取车型所对应的商家 不弹出键盘
        if (!TextUtils.isEmpty(id)) {
            loadUserBusinessData();
        } else {
            // 弹出键盘
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The keyboard request is posted 500 ms later rather than made during
                    // onCreate, giving the window time to show the field.
                    ImeUtils.showIme(searchView);
                }
            }, 500);
        }
    }

    private void initView() {
        // 热门搜索
        hotList = new ArrayList<>();
        // 商家列表
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list starts empty; the first successful response fills it through setNewData.
        mAdapter = new HomeStoreAdapter(R.layout.item_home_hot, new ArrayList<UserBusinessEntity.UserBusinessListBean>());
        recyclerView.setAdapter(mAdapter);

        // 刷新加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 and replaces the list.
                isLoadMore = false;
                page = 1;
                loadUserBusinessData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The page number is advanced before the request. If the request fails,
                // loadUserBusinessData steps it back, so a failed load of page 3 leaves page at 2
                // and the next load-more asks for 3 again.
                page = page + 1;
                loadUserBusinessData();
            }
        });

        // 点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, StoreDetailsActivity.class);
                // The position indexes the adapter's data, so the clicked business's u_id is
                // passed as the id extra.
                intent.putExtra("id", mAdapter.getItem(position).getU_id());
                startActivity(intent);
            }
        });

        // 输入的特殊字符 字符过滤
        searchView.setFilters(new InputFilter[]{inputFilter});

        // 设置键盘右下角 输入完成的监听
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done or a hardware Enter key-down submits the search and consumes the
                // event; other actions return false so the editor handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    if (!TextUtils.isEmpty(searchView.getText().toString().trim())) {
                        // A new search resets paging and clears id so the request filters by name
                        // only. The untrimmed text becomes searchStr, although emptiness was
                        // checked on the trimmed text.
                        page = 1;
                        searchStr = searchView.getText().toString();
                        isLoadMore = false;
                        id = "";
                        loadUserBusinessData();
                    } else {
                        ToastUtils.showShort("请输入搜索内容");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // 监听内容的改变
        searchView.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty field hides the results; editing to other text keeps the old
                // results visible until the next submit.
                if(s.length() == 0){
                    recyclerView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取商家列表
     */
    private void loadUserBusinessData() {
        // Sends the current page, the page size of 10, the name text, the car id and a fixed
        // is_decoration value of 2. The callback reads isLoadMore when the response arrives, so it
        // reflects whichever handler ran last.
        OkGo.<BaseEntity<UserBusinessEntity>>post(UriConstant.USER_BUSINESS_LIST)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("u_name", searchStr)
                .params("car_id", id)
                .params("is_decoration", 2)
                .execute(new JsonCallback<BaseEntity<UserBusinessEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UserBusinessEntity>> response) {
                        BaseEntity<UserBusinessEntity> data = response.body();
                        if (data.getCode() == 0) {
                            // Clearing the input may have hidden the result views, so a code 0
                            // response makes them visible again and hides the hot-tag layout.
                            if (recyclerView.getVisibility() == View.GONE) {
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            if (refreshLayout.getVisibility() == View.GONE) {
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                            if(hotFlowLayout.getVisibility() == View.VISIBLE){
                                hotFlowLayout.setVisibility(View.GONE);
                            }
                            // Load-more appends the new page, while a refresh or a new search
                            // replaces the whole list.
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(data.getData().getUserBusinessList());
                            } else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(data.getData().getUserBusinessList());
                            }
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        // Every non-zero code, including a login error, also ends the pending
                        // refresh or load-more as failed. For a load-more it also undoes the page
                        // advance made in onLoadMore.
                        if (data.getCode() != 0) {
                            if (isLoadMore) {
                                page = page - 1;
                                refreshLayout.finishLoadMore(false);
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<UserBusinessEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        // Transport or parse failures get the same rollback as non-zero codes, so
                        // a failed load-more can be retried for the same page.
                        if (isLoadMore) {
                            page = page - 1;
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
    }

    @OnClick({R.id.search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_cancel:
                // The soft keyboard is hidden through the decor view's window token before the
                // screen closes; a null service skips that step.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
                break;
        }
    }

}
