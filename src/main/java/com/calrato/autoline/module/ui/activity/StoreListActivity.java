/*
 * Shows a business's goods in a two-column grid with pull-to-refresh and load-more paging. The
 * business id comes in as the "id" extra and is sent as user_basic_id, together with page and
 * limit, to the goods-list endpoint. The refresh listener and the response callbacks share page
 * and isLoadMore: a refresh resets page to 1 and replaces the list, while a load-more increments
 * page and appends. A non-zero code or a transport error undoes the increment, so the next
 * load-more asks for the same page again. Tapping an item or one of its child views opens
 * GoodsDetailsActivity with that item's goods id.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.GoodsListEntity;
import com.calrato.autoline.module.ui.adapter.GoodsListAdapter;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 商家店铺
 */
public class StoreListActivity extends BaseActivity {
    @BindView(R.id.store_list_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.store_list_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    /**
     * Number of goods asked for per page.
     */
    private int limit = 20;
    /**
     * Set by the listener before each request; the callbacks use it to choose between append and
     * replace and between finishLoadMore and finishRefresh.
     */
    private boolean isLoadMore = false;
    private GoodsListAdapter mAdapter;
    private String base_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        ButterKnife.bind(this);
        base_id = getIntent().getStringExtra("id");
        baseHeader("商家店铺");
        initView();
    }


    private void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // An empty list rather than null, so getItem and addData have a list to work on from the
        // start.
        mAdapter = new GoodsListAdapter(R.layout.item_store_list, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        // The adapter shows this view while its list is empty, including after a refresh that
        // returns no goods.
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("id", mAdapter.getItem(position).getGoods_id());
                startActivity(intent);
            }
        });
        // A click on a child view leads to the same goods details screen as a click on the item
        // itself.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("id", mAdapter.getItem(position).getGoods_id());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The page is advanced before the request; for example, it goes from 1 to 2 and
                // falls back to 1 if the load fails.
                page++;
                loadGoodList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 1;
                loadGoodList();
            }
        });
        // The first load runs with page 1 and isLoadMore false, so its result is handled as a
        // refresh.
        loadGoodList();
    }

    private void loadGoodList() {
        OkGo.<BaseEntity<GoodsListEntity>>post(UriConstant.GOOD_LIST).tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("user_basic_id", base_id)
                .execute(new JsonCallback<BaseEntity<GoodsListEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<GoodsListEntity>> response) {
                        BaseEntity<GoodsListEntity> data = response.body();
                        // The body is dereferenced without a null check; code 0 appends the goods
                        // for a load-more or replaces them for a refresh.
                        if (data.getCode() == 0) {
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(data.getData().getGoodsList());
                            } else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(data.getData().getGoodsList());
                            }
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        // On any non-zero code the pending finish is reported as failed; for
                        // example, if page 3 fails it drops back to 2, so the next load-more asks
                        // for 3 again.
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
                    public void onError(Response<BaseEntity<GoodsListEntity>> response) {
                        super.onError(response);
                        // A transport error undoes the page advance and finishes the same way as a
                        // non-zero code.
                        if (isLoadMore) {
                            page--;
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }


}
