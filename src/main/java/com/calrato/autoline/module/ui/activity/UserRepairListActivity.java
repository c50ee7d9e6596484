/*
 * Lists nearby repair shops in pages, with pull to refresh and load more driving the same request.
 * The refresh listener sets the page number and the isLoadMore flag before each call. The response
 * callback reads that flag to decide whether to append or replace the list, and which refresh
 * state to finish. A failed load more steps the page back, so the next attempt asks for the same
 * page again. Tapping a row opens QXCDetailsActivity with that shop's id.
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
import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.UserRepairEntity;
import com.calrato.autoline.module.ui.adapter.UserRepairAdapter;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class UserRepairListActivity extends BaseActivity {

    /**
     * Adapter whose data backs both the list display and the id lookup on item click.
     */
    private UserRepairAdapter mAdapter;
    @BindView(R.id.store_list_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.store_list_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page is 1-based; limit is sent as the page size with every request.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * True while the pending request is a load more; the callbacks use it to choose addData or
     * setNewData, and finishLoadMore or finishRefresh.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        ButterKnife.bind(this);
        baseHeader("附近汽修厂");
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list, so the empty view set below shows until the first
        // response fills it.
        mAdapter = new UserRepairAdapter(R.layout.item_home_hot, new ArrayList<UserRepairEntity.UserRepairListBean>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(mContext,R.layout.base_empty,null));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, QXCDetailsActivity.class);
                // Position indexes the adapter's data, and that item's getU_id value is sent under
                // the key id.
                intent.putExtra("id",mAdapter.getItem(position).getU_id());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                page ++;
                loadUserRepairList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 1;
                loadUserRepairList();
            }
        });
        // The first load runs with page 1 and isLoadMore false, so it replaces the list as a
        // refresh would.
        loadUserRepairList();
    }

    private void loadUserRepairList() {
        // Posts page, limit, the latitude and longitude from Constant, and is_decoration 2;
        // tag(this) marks the request with this activity so OkGo can cancel it by tag.
        OkGo.<BaseEntity<UserRepairEntity>>post(UriConstant.USER_REPAIR_LIST)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("lat", Constant.getLatitude())
                .params("lng", Constant.getLongitude())
                .params("is_decoration", "2")
                .execute(new JsonCallback<BaseEntity<UserRepairEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UserRepairEntity>> response) {
                        BaseEntity<UserRepairEntity> body = response.body();
                        // Code 0 is success: load more appends the returned page, while refresh
                        // replaces all rows.
                        if (body.getCode() == 0){
                            if (isLoadMore){
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(body.getData().getUserRepairList());
                            }else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(body.getData().getUserRepairList());
                            }
                        }else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                        // Any nonzero code also ends the pending gesture as failed. For load more
                        // the page goes back, so if page 3 fails it returns to 2 and the next pull
                        // asks for 3 again.
                        if (body.getCode() != 0){
                            if (isLoadMore){
                                page --;
                                refreshLayout.finishLoadMore(false);
                            }else {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<UserRepairEntity>> response) {
                        super.onError(response);
                        // Request failures undo the page step in the same way and then show the
                        // generic error text.
                        if (isLoadMore){
                            page --;
                            refreshLayout.finishLoadMore(false);
                        }else {
                            refreshLayout.finishRefresh(false);
                        }
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }
}
