/*
 * Drives a paged list of substitute-shipment records. The constructor wires a SmartRefreshLayout,
 * RecyclerView and adapter together, and each load posts page and limit to the given URL, with
 * subclasses adding the remaining parameters in putParams. Pull to refresh resets to page 1 and
 * replaces the adapter data; pull to load increments the page and appends. The constructor sends
 * no request, so callers start the first load with refresh().
 */
package com.calrato.autoline.module.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.WaitRecord2Entity;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 代发货记录的分页列表：下拉刷新取第一页，上拉加载下一页；页码以外的参数由子类补上
 */
public abstract class ShipmentListLoader {
    private final Object tag;
    private final Context mContext;
    private final String url;
    private final SmartRefreshLayout refreshLayout;
    private final BaseQuickAdapter<WaitRecord2Entity.SubstituteShipmentListBean, ?> mAdapter;
    /**
     * Pages start at 1 with 10 rows each, so the third load-more after a refresh asks for page 4.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Set when a request is sent and read again when its response arrives; it decides whether the
     * result appends or replaces and which refresh animation is finished.
     */
    private boolean isLoadMore = false;

    /**
     * tag：请求的 tag（页面关闭时按它取消）
     */
    public ShipmentListLoader(Object tag, Context context, String url, SmartRefreshLayout refreshLayout,
                              RecyclerView recyclerView, BaseQuickAdapter<WaitRecord2Entity.SubstituteShipmentListBean, ?> adapter) {
        this.tag = tag;
        this.mContext = context;
        this.url = url;
        this.refreshLayout = refreshLayout;
        this.mAdapter = adapter;
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Incremented before the request, so the request carries the next page number.
                page++;
                load();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(View.inflate(context, R.layout.base_empty, null));
    }

    /**
     * 页码以外的请求参数
     */
    protected abstract void putParams(PostRequest<BaseEntity<WaitRecord2Entity>> request);

    /**
     * 从第一页重新加载，替换列表
     */
    public void refresh() {
        isLoadMore = false;
        page = 1;
        load();
    }

    private void load() {
        PostRequest<BaseEntity<WaitRecord2Entity>> request = OkGo.<BaseEntity<WaitRecord2Entity>>post(url)
                .tag(tag)
                .params("page", page)
                .params("limit", limit);
        // Subclass parameters are added after page and limit, on the same request object.
        putParams(request);
        request.execute(new JsonCallback<BaseEntity<WaitRecord2Entity>>() {
            @Override
            public void onSuccess(Response<BaseEntity<WaitRecord2Entity>> response) {
                BaseEntity<WaitRecord2Entity> data = response.body();
                // Code 0 is success. Body code 401 calls SingleLoginUtils.showDialog, and any
                // other code shows the server message as a toast.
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
            }

            @Override
            public void onError(Response<BaseEntity<WaitRecord2Entity>> response) {
                super.onError(response);
                ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                if (isLoadMore) {
                    // Passing false ends the animation as failed; rows already shown stay in the
                    // adapter.
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }
}
