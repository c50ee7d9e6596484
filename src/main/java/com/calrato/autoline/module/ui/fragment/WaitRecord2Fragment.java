/*
 * Lists shipment records for one order status with refresh and load-more, reloads page 1 on resume
 * once set up, and opens an upload or confirm screen from buttons inside a row. getInstance puts
 * the status in the arguments, and lazyFetchData calls the private initView, which reads it, wires
 * the listeners and adapter, and sends the first request. loadWaitRecord2List posts page, limit
 * and order_status. Guided by the shared page and isLoadMore fields, it replaces or appends rows,
 * or rolls page back on failure. Its callbacks check refreshLayout because the bound views are
 * nulled in onDestroyView.
 */
package com.calrato.autoline.module.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseFragment;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.WaitRecord2Entity;
import com.calrato.autoline.module.ui.activity.ConfirmGoodsInfoActivity;
import com.calrato.autoline.module.ui.activity.UploadGoodsInfoActivity;
import com.calrato.autoline.module.ui.adapter.WaitRecord2Adapter;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class WaitRecord2Fragment extends BaseFragment {

    @BindView(R.id.address_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.address_refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Part of the reused activity_address layout; it is bound with the list views and hidden in
     * initView(LayoutInflater).
     */
    @BindView(R.id.layout_topmenu)
    RelativeLayout layoutTopmenu;

    private WaitRecord2Adapter mAdapter;
    /**
     * 1-based; refresh and onResume reset it to 1, load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * True when the latest request came from load-more; it decides between append and replace and
     * which finish call runs.
     */
    private boolean isLoadMore = false;
    /**
     * Sent as order_status; it stays 0 until initView reads the status argument.
     */
    private int orderStatus = 0;

    public static WaitRecord2Fragment getInstance(int orderStatus) {
        WaitRecord2Fragment fragment = new WaitRecord2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An inherited hook that takes an inflater; the private no-argument initView below is a
     * separate method.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // GONE rather than INVISIBLE, so the top menu also gives up its space in the layout.
        layoutTopmenu.setVisibility(View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address;
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        if (!isLoad) {
            initView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are null until lazy setup and view binding have run, so no request goes out before
        // then. After that, every resume reloads page 1 in place of the list.
        if (mAdapter != null && refreshLayout != null) {
            isLoadMore = false;
            page = 1;
            loadWaitRecord2List();
        }
    }

    private void initView() {
        // Throws if the fragment was not made by getInstance, since getArguments() is then null.
        orderStatus = getArguments().getInt("status");
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                page += 1;
                loadWaitRecord2List();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 1;
                loadWaitRecord2List();
            }
        });
        // Created before the first request at the end of this method, so the callback always finds
        // mAdapter set.
        mAdapter = new WaitRecord2Adapter(R.layout.item_wait_record2, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
        recyclerView.setAdapter(mAdapter);
        // Both buttons open their screen with the row's deliver_id under the key id; a child click
        // from any other view does nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WaitRecord2Entity.SubstituteShipmentListBean item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.wait_record2_upload:
                        Intent it = new Intent(mContext, UploadGoodsInfoActivity.class);
                        it.putExtra("id", item.getDeliver_id());
                        startActivity(it);
                        break;
                    case R.id.wait_record2_agree:
                        Intent intent = new Intent(mContext, ConfirmGoodsInfoActivity.class);
                        intent.putExtra("id", item.getDeliver_id());
                        startActivity(intent);
                        break;
                }
            }
        });
        // Starts with page 1 and isLoadMore false, so the reply replaces the empty starting list.
        loadWaitRecord2List();
    }

    private void loadWaitRecord2List() {
        // tag(this) files the request under this fragment so OkGo can cancel it by that tag.
        OkGo.<BaseEntity<WaitRecord2Entity>>post(UriConstant.MY_RECEIVE_LIST)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("order_status", orderStatus)
                .execute(new JsonCallback<BaseEntity<WaitRecord2Entity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<WaitRecord2Entity>> response) {
                        BaseEntity<WaitRecord2Entity> data = response.body();
                        // The reply can arrive after onDestroyView has set the bound views to null.
                        if (refreshLayout == null) {
                            return;
                        }
                        // Code 0 is success; other codes show a login dialog or the server message
                        // and then reach the rollback block below.
                        if (data.getCode() == 0) {
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(data.getData().getSubstituteShipmentList());
                            } else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(data.getData().getSubstituteShipmentList());
                            }
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        // Example: with page at 1, load-more sends page 2, and a nonzero code puts
                        // page back to 1, so the next load-more retries page 2.
                        if (data.getCode() != 0) {
                            if (isLoadMore) {
                                page -= 1;
                                refreshLayout.finishLoadMore(false);
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<WaitRecord2Entity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        // The toast is already shown at this point; once the view is gone, the
                        // page rollback and finish calls are skipped as well.
                        if (refreshLayout == null) {
                            return;
                        }
                        if (isLoadMore) {
                            page -= 1;
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind builds WaitRecord2Fragment_ViewBinding, which fills all three bound
        // fields from this view.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the refreshLayout checks in onResume and in the callbacks
        // depend on.
        unbinder.unbind();
    }
}
