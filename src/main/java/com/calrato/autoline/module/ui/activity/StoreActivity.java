/*
 * Lists businesses a page at a time, with pull-to-refresh, load-more paging and a city filter.
 * page, isLoadMore and city_code are shared between the UI listeners and loadUserBusinessData.
 * Refreshing or picking a city resets to page 1 and replaces the list, while load-more bumps page
 * and appends. When a request fails, the bump is undone so the same page is asked for again.
 * Tapping a row opens StoreDetailsActivity for that business, and the search row opens
 * SearchActivity.
 */
package com.calrato.autoline.module.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.UserBusinessEntity;
import com.calrato.autoline.module.ui.adapter.HomeStoreAdapter;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity {
    @BindView(R.id.store_cityTv)
    TextView cityTv;
    @BindView(R.id.store_city)
    LinearLayout city;
    @BindView(R.id.store_search)
    TextView search;
    @BindView(R.id.store_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.store_recyclerView)
    RecyclerView recyclerView;
    private HomeStoreAdapter mAdapter;
    private Handler handler = new Handler();
    private CityPicker cityPicker;
    /**
     * page is 1-based and names the next page to request. limit fixes 10 items per request.
     */
    private int page = 1, limit = 10;
    /**
     * Decides how the next response is merged: true appends it to the list, false replaces the
     * list.
     */
    private boolean isLoadMore = false;
    /**
     * Stays null until a city is picked, so the first load sends no chosen city.
     */
    private String city_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);
        baseHeader("商家列表");
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty, and every list change goes through setNewData or addData.
        mAdapter = new HomeStoreAdapter(R.layout.item_home_hot, new ArrayList<UserBusinessEntity.UserBusinessListBean>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent(mContext, StoreDetailsActivity.class);
                // The business's user_basic_id is passed to the detail screen under the "id"
                // extra.
                it.putExtra("id", mAdapter.getItem(position).getUser_basic_id());
                startActivity(it);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // page is raised before the request. For example, with pages 1 and 2 shown it asks
                // for page 3; if that fails, the handlers put page back to 2.
                page++;
                loadUserBusinessData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                // Refresh always starts over from page 1 with the current city_code.
                page = 1;
                loadUserBusinessData();
            }
        });
        // The cast requires mContext to be a FragmentActivity.
        cityPicker = CityPicker.from((FragmentActivity) mContext);
        // Built once here and reused every time the picker opens. Each entry holds a name, a
        // province and a string code.
        final List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is set up again on each tap. setLocatedCity(null) leaves the located
                // slot empty until onLocate fills it.
                cityPicker.enableAnimation(false)
                        .setLocatedCity(null)
                        .setHotCities(hotCities)
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, City data) {
                                // The list restarts at page 1 with the picked city's stores.
                                cityTv.setText(data.getName());
                                // The picked city's code becomes the filter for all later
                                // refreshes and load-more requests.
                                city_code = data.getCode();
                                isLoadMore = false;
                                page = 1;
                                loadUserBusinessData();
                                // The keyboard is hidden 300 ms later through the activity's
                                // handler, on both pick and cancel.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImeUtils.hideIme(((Activity) mContext).getWindow()
                                                .getDecorView());
                                    }
                                }, 300);
                            }

                            @Override
                            public void onCancel() {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImeUtils.hideIme(((Activity) mContext).getWindow()
                                                .getDecorView());
                                    }
                                }, 300);
                            }

                            @Override
                            public void onLocate() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reports the same city as the first hot-city entry as
                                        // located, with SUCCESS, one second after the picker asks
                                        // for a location.
                                        cityPicker.locateComplete(new LocatedCity("北京", "北京", "101010100"), LocateState.SUCCESS);
                                    }
                                }, 1000);
                            }
                        }).show();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtil.jump(mContext, SearchActivity.class);
            }
        });
        // The first load runs with page 1, isLoadMore false and city_code null.
        loadUserBusinessData();
    }

    /**
     * Posts page, limit and city_code, and merges the result according to isLoadMore. Both page
     * and isLoadMore are read when the response arrives, not when the request was sent.
     */
    private void loadUserBusinessData() {
        PostRequest<BaseEntity<UserBusinessEntity>> request = OkGo.<BaseEntity<UserBusinessEntity>>post(UriConstant.USER_BUSINESS_LIST)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("city_code", city_code);
        request.execute(new JsonCallback<BaseEntity<UserBusinessEntity>>() {
            @Override
            public void onSuccess(Response<BaseEntity<UserBusinessEntity>> response) {
                BaseEntity<UserBusinessEntity> data = response.body();
                if (data.getCode() == 0) {
                    // On success, finishLoadMore or finishRefresh stops the active indicator, then
                    // the page is appended or replaces the list.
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
                // Runs after the message branches above, so a login error and any other non-zero
                // code both end the indicator as failed. On a failed load-more, page is rolled
                // back.
                if (data.getCode() != 0) {
                    if (isLoadMore) {
                        page--;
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
                // A network or parse failure follows the same rollback as a non-zero code, so the
                // next pull-up asks for the same page again.
                if (isLoadMore) {
                    page--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }
}
