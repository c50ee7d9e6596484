/*
 * Shows a paged list of vouchers fetched from the server and lets the user claim one by tapping
 * it. The refresh layout drives paging: pull-to-refresh resets to page 1, and load-more moves on
 * to the next page. Both paths end in loadJuanList, which reads the shared page and isLoadMore
 * fields. These decide whether a response replaces or appends the adapter data and which
 * refresh-layout finish call closes the gesture. Tapping an item passes its id to getJuan, which
 * only shows the server's reply and leaves the list unchanged.
 */
package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.VoucherEntity;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class JuanCategoryActivity extends BaseActivity {

    @BindView(R.id.address_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.address_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private JuanAdapter mAdapter;
    /**
     * 1-based page index sent to the server; a load-more raises it before the request and a failed
     * load-more lowers it again, so the same page is asked for next time.
     */
    private int page = 1;
    /**
     * Sent as the page size and also compared with the returned count to decide whether more pages
     * may exist.
     */
    private int limit = 10;
    /**
     * Set by the listener before each request; the callbacks read it to pick replace vs append and
     * finishRefresh vs finishLoadMore.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Binding must happen before initView, which uses recyclerView and refreshLayout straight
        // away.
        ButterKnife.bind(this);
        baseHeader("领劵列表");
        initView();
    }

    private void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The flag is set before the request because the callback reads it only when the
                // response arrives.
                isLoadMore = true;
                // For example, after page 1 has loaded, the next load-more asks for page 2; if
                // that fails, page goes back to 1.
                page = page + 1;
                loadJuanList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                // A refresh always starts again from the first page, and its result replaces the
                // whole list.
                page = 1;
                loadJuanList();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new JuanAdapter(R.layout.item_juan_category, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        // The adapter shows this view in place of rows whenever its data list is empty.
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the adapter's current data, so the id belongs to
                // the voucher shown in that row.
                getJuan(mAdapter.getItem(position).getId());
            }
        });
        // The first load runs with page 1 and isLoadMore false, so its result replaces the data
        // and closes a refresh.
        loadJuanList();
    }

    private void loadJuanList() {
        // Requests are tagged with this activity, which groups them under its tag in OkGo.
        OkGo.<BaseEntity<VoucherEntity>>post(UriConstant.JUAN_LIST)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<BaseEntity<VoucherEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<VoucherEntity>> response) {
                        BaseEntity<VoucherEntity> body = response.body();
                        // Code 0 marks success; any other code falls through to the failure
                        // handling further down.
                        if (body.getCode() == 0) {
                            if (!isLoadMore) {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(body.getData().getVoucherList());
                            } else {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(body.getData().getVoucherList());
                            }
                            // A page shorter than the page size means there is nothing more to load
                            if (body.getData().getVoucherList().size() < limit) {
                                // With limit 10, a reply of 7 items turns load-more off, while
                                // exactly 10 leaves it on, even if the next page turns out empty.
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            // A login error shows the single-login dialog instead of a toast.
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                        // Any non-zero code also ends the running gesture as failed, so the
                        // refresh indicator does not stay spinning.
                        if (body.getCode() != 0) {
                            if (!isLoadMore) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                refreshLayout.finishLoadMore(false);
                                // The page number is rolled back so the next load-more retries the
                                // page that failed.
                                page = page - 1;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<VoucherEntity>> response) {
                        super.onError(response);
                        // A transport or parse error shows a generic message and then ends the
                        // gesture as failed, as the non-zero-code branch does.
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        if (!isLoadMore) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            refreshLayout.finishLoadMore(false);
                            // This rollback matches the one in onSuccess, keeping page equal to
                            // the last page that loaded.
                            page = page - 1;
                        }
                    }
                });
    }

    /**
     * Posts the voucher id to claim it; on success or failure only a toast or the login dialog
     * appears, and the list is not reloaded.
     */
    private void getJuan(String id) {
        OkGo.<BaseEntity>post(UriConstant.GET_JUAN)
                .tag(this)
                .params("id", id)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body.getCode() == 0) {
                            ToastUtils.showShort(body.getMsg());
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * Binds each voucher to one row: its value, a title and background chosen by type, and its
     * validity range.
     */
    class JuanAdapter extends BaseQuickAdapter<VoucherEntity.VoucherListBean, BaseViewHolder> {

        public JuanAdapter(int layoutResId, @Nullable List<VoucherEntity.VoucherListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VoucherEntity.VoucherListBean item) {
            helper.setText(R.id.juan_price, item.getValue());
            ImageView juan_bg = helper.getView(R.id.juan_bg);
            String type = item.getType();
            // Type "1" gets one title with the blue background and type "2" another with the
            // yellow background; any other type leaves the title and image untouched.
            if (type.equals("1")) {
                helper.setText(R.id.juan_title, "满减劵");
                juan_bg.setImageResource(R.mipmap.juan_blue);
            } else if (type.equals("2")) {
                helper.setText(R.id.juan_title, "代金劵");
                juan_bg.setImageResource(R.mipmap.juan_yellow);
            }
            // The validity text joins the start and end times as they come from the server.
            helper.setText(R.id.juan_date, "有效期:" + item.getStart_time() + "至" + item.getEnd_time());
        }
    }
}
