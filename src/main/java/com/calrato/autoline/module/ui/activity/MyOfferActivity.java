/*
 * Shows a paged list of the want-to-buy entries the user has quoted on, fetched 20 at a time from
 * the offer-list endpoint into a quick adapter. onCreate binds the views and calls initView.
 * initView wires the adapter, the click handlers and the refresh/load-more listener, then starts
 * the first load. The page and isLoadMore fields are shared between the listener and the response
 * callbacks: a refresh resets page to 1 and replaces the list, a load-more raises page and
 * appends, and a failed load-more steps page back. Tapping a row or its see button opens
 * OfferDetailActivity with the entry's id and type 2.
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
import com.calrato.autoline.module.entity.BuyInfoEntity;
import com.calrato.autoline.module.ui.adapter.MyOfferAdapter;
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
 * 我参与报价的求购信息
 */

public class MyOfferActivity extends BaseActivity {

    @BindView(R.id.buy_info_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.buy_info_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyOfferAdapter mAdapter;
    /**
     * Page number sent with the next request, starting at 1. It stays raised only when a load-more
     * succeeds, so it always matches the last page shown.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * Set by whichever listener starts a request and read by the callback when the response
     * arrives. It picks between appending and replacing the list, and which refresh-layout finish
     * call to make.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_info);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout; initView relies on them being non-null.
        ButterKnife.bind(this);
        baseHeader("我参与报价的求购信息");
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list, so the empty view set below is shown until the
        // first successful response fills it.
        mAdapter = new MyOfferAdapter(R.layout.item_my_offer, new ArrayList<BuyInfoEntity.WantBuyListBean>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
        // A row tap and a tap on the row's see button do the same thing: open the detail screen
        // with the entry id and type 2.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BuyInfoEntity.WantBuyListBean item = mAdapter.getItem(position);
                Intent it = new Intent(mContext, OfferDetailActivity.class);
                it.putExtra("type",2);
                it.putExtra("id", item.getWb_id());
                startActivity(it);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BuyInfoEntity.WantBuyListBean item = mAdapter.getItem(position);
                // Only the see button is handled; clicks on any other child view registered by the
                // adapter fall through and do nothing.
                switch (view.getId()) {
                    case R.id.item_my_offer_see:
                        Intent it = new Intent(mContext, OfferDetailActivity.class);
                        it.putExtra("id", item.getWb_id());
                        it.putExtra("type",2);
                        startActivity(it);
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Raised before the request so the call asks for the next page; after page 1 has
                // loaded, this requests page 2.
                page = page + 1;
                loadBuyInfoData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                // A pull-to-refresh always restarts from page 1, and the callback then replaces
                // the whole list.
                page = 1;
                loadBuyInfoData();
            }
        });

        // The first load runs with page 1 and isLoadMore false, so its result goes through the
        // replace branch.
        loadBuyInfoData();
    }

    private void loadBuyInfoData() {
        // Tagging the request with the activity groups it under this screen for OkGo's
        // cancel-by-tag.
        OkGo.<BaseEntity<BuyInfoEntity>>post(UriConstant.OFFER_LIST).tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<BaseEntity<BuyInfoEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<BuyInfoEntity>> response) {
                        BaseEntity<BuyInfoEntity> data = response.body();
                        // Code 0 is success: a load-more appends the returned entries, and
                        // anything else replaces the list and closes the refresh spinner.
                        if (data.getCode() == 0) {
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(data.getData().getWantBuyList());
                            } else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(data.getData().getWantBuyList());
                            }
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        // Every non-zero code, including the login error, ends the spinner as
                        // failed. On a load-more the page is stepped back: a failed request for
                        // page 3 leaves page at 2, so the next pull asks for page 3 again.
                        if (data.getCode() != 0) {
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore(false);
                                page = page - 1;
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<BuyInfoEntity>> response) {
                        // A transport or parse failure gets a generic toast and the same rollback
                        // as a non-zero code.
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        if (isLoadMore) {
                            refreshLayout.finishLoadMore(false);
                            page = page - 1;
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
    }
}
