/*
 * Lists the want-to-buy entries the user has published, paged 20 at a time from the release-list
 * endpoint into a quick adapter, and lets the user end an entry. onCreate binds the views and
 * calls initView. initView sets up the adapter, the click handlers and the refresh/load-more
 * listener, then loads page 1. page and isLoadMore are shared between the listener, cancelBuy and
 * the response callbacks: refresh and cancel reset to page 1 and replace the list, a load-more
 * appends, and a failed load-more steps page back. Tapping a row or its see button opens
 * OfferDetailActivity with the entry id only.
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
import com.calrato.autoline.module.ui.adapter.MyReleaseAdapter;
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
 * 我发布的求购信息
 */

public class MyReleaseActivity extends BaseActivity {

    @BindView(R.id.buy_info_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.buy_info_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyReleaseAdapter mAdapter;
    /**
     * Page number sent with the next list request. It stays raised only when a load-more succeeds;
     * a failure puts it back to the last page actually shown.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * Read by the list callback when the response arrives, to choose between appending and
     * replacing the list and which finish call ends the spinner.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_info);
        // Must follow setContentView so the bound views exist before initView uses them.
        ButterKnife.bind(this);
        baseHeader("我发布的求购信息");
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starting from an empty list lets the empty view set below show until data arrives or
        // when the server returns no entries.
        mAdapter = new MyReleaseAdapter(R.layout.item_my_release, new ArrayList<BuyInfoEntity.WantBuyListBean>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
        // The row tap opens the detail screen with only the entry id; no type extra is put.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BuyInfoEntity.WantBuyListBean item = mAdapter.getItem(position);
                Intent it = new Intent(mContext, OfferDetailActivity.class);
                it.putExtra("id", item.getWb_id());
                startActivity(it);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BuyInfoEntity.WantBuyListBean item = mAdapter.getItem(position);
                // Both buttons act on the entry at the clicked position: see opens its detail, and
                // end asks the server to end it.
                switch (view.getId()) {
                    case R.id.item_my_offer_see:
                        Intent it = new Intent(mContext, OfferDetailActivity.class);
                        it.putExtra("id", item.getWb_id());
                        startActivity(it);
                        break;
                    case R.id.item_my_offer_end:
                        // The list is not changed here; it is reloaded only after the server
                        // confirms the end request.
                        cancelBuy(item.getWb_id());
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Raised before the request so it fetches the next page; after page 1, this asks
                // for page 2.
                page = page + 1;
                loadBuyInfoData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                // A pull-to-refresh restarts from page 1, and its result replaces the current
                // list.
                page = 1;
                loadBuyInfoData();
            }
        });

        // The first load uses page 1 with isLoadMore false, so it takes the replace branch.
        loadBuyInfoData();
    }

    /**
     * Posts one entry id to the end-want-buy endpoint. On code 0 it reloads the list. A login
     * error opens the single-login dialog, and any other code or a transport failure only shows a
     * toast, leaving the list untouched.
     */
    private void cancelBuy(String wb_id) {
        OkGo.<BaseEntity>post(UriConstant.END_WANT_BUY).tag(this)
                .params("wb_id", wb_id)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body.getCode() == 0) {
                            // reload the list from the first page
                            isLoadMore = false;
                            page = 1;
                            loadBuyInfoData();
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        // A transport or parse failure shows the generic error text; page and the
                        // list stay as they were.
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    private void loadBuyInfoData() {
        // Tagged with the activity so the request is grouped under this screen for OkGo's
        // cancel-by-tag.
        OkGo.<BaseEntity<BuyInfoEntity>>post(UriConstant.RELEASE_LIST).tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<BaseEntity<BuyInfoEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<BuyInfoEntity>> response) {
                        BaseEntity<BuyInfoEntity> data = response.body();
                        // Code 0 is success: a load-more appends the entries and closes the
                        // load-more footer, and anything else replaces the list and closes the
                        // refresh spinner.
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
                        // Any non-zero code, including the login error, ends the spinner as
                        // failed. A failed load-more steps page back: a failed page 3 leaves page
                        // at 2, so the next pull retries page 3.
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
                    public void onError(Response<BaseEntity<BuyInfoEntity>> response) {
                        // A network or parse failure gets the generic toast and the same page
                        // rollback as a non-zero code.
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        if (isLoadMore) {
                            page = page - 1;
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
    }

}
