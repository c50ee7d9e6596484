/*
 * Shows a paged, pull-to-refresh list of decoration businesses filtered by the id passed in the
 * launching intent, and opens StoreDetailsActivity when a row is tapped. onCreate binds the views,
 * reads the id and calls initView, which sets up the adapter and the refresh listener and sends
 * the first request. The fields page and isLoadMore are shared between the refresh/load-more
 * callbacks and the network callback. A refresh resets to page 1 and replaces the list. A
 * load-more moves to the next page and appends to it. Any failure during load-more moves the page
 * back, so the next attempt asks for the same page again.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.UserBusinessEntity;
import com.calrato.autoline.module.ui.adapter.HomeStoreAdapter;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class ZjzhActivity extends BaseActivity {
    @BindView(R.id.zjzh_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.zjzh_refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HomeStoreAdapter mAdapter;
    /**
     * One-based page number. Load-more raises it before the request, and a failed load-more lowers
     * it again: from page 3, load-more asks for 4, and an error sets it back to 3.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Set by the listener before each request and read when the response arrives. It decides which
     * spinner to finish and whether rows are appended or replaced.
     */
    private boolean isLoadMore = false;
    /**
     * Sent as decorate_type_id. It is null when the intent carries no "id" extra.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zjzh);
        // Must run after setContentView so the annotated views exist; initView uses both of them
        // straight away.
        ButterKnife.bind(this);

        baseHeader("装具装潢列表");

        // Read before initView, because initView sends the first request, which includes this id.
        id = getIntent().getStringExtra("id");

        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; the first successful response fills it through setNewData.
        mAdapter = new HomeStoreAdapter(R.layout.item_home_hot, new ArrayList<UserBusinessEntity.UserBusinessListBean>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent(mContext, StoreDetailsActivity.class);
                // Passes the tapped row's user_basic_id as the "id" extra for the detail screen.
                it.putExtra("id", mAdapter.getItem(position).getUser_basic_id());
                startActivity(it);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                page = page + 1;
                loadUserBusinessData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 1;
                loadUserBusinessData();
            }
        });

        // First load uses page 1 with isLoadMore false, so a successful response replaces the
        // empty list.
        loadUserBusinessData();
    }

    private void loadUserBusinessData() {
        // Posts is_decoration=1 with the current page, the limit of 10 and the type id. The
        // request is tagged with this activity, so it can be cancelled by that tag.
        OkGo.<BaseEntity<UserBusinessEntity>>post(UriConstant.USER_BUSINESS_LIST)
                .tag(this)
                .params("is_decoration", 1)
                .params("page", page)
                .params("limit", limit)
                .params("decorate_type_id", id)
                .execute(new JsonCallback<BaseEntity<UserBusinessEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UserBusinessEntity>> response) {
                        BaseEntity<UserBusinessEntity> data = response.body();
                        // Code 0 means success. Any other code finishes the active spinner as
                        // failed, and LOGIN_ERROR opens the single-login dialog instead of showing
                        // the server message.
                        if (data.getCode() == 0) {
                            // A load-more response appends its rows after the existing ones, while
                            // a refresh response replaces the whole list.
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(data.getData().getUserBusinessList());
                            } else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(data.getData().getUserBusinessList());
                            }
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            if (isLoadMore) {
                                page = page - 1;
                                refreshLayout.finishLoadMore(false);
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            if (isLoadMore) {
                                page = page - 1;
                                refreshLayout.finishLoadMore(false);
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    // Network or parsing failure: it rolls back the page and fails the spinner in
                    // the same way as a server error code, but shows a fixed error text.
                    @Override
                    public void onError(Response<BaseEntity<UserBusinessEntity>> response) {
                        super.onError(response);
                        if (isLoadMore) {
                            page = page - 1;
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }
}
