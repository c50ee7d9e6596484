/*
 * Shows a paged list of offers for one want-buy record, taken from the "id" extra, and lets the
 * user start a chat about an offer or accept checked parts of it. onCreate picks the endpoint from
 * the "type" extra. initView then wires the adapter and the pull-to-refresh listener and asks
 * loadOfferDetailData for the first page. page, isLoadMore and is_offer_status are shared between
 * the listeners and the network callbacks: the refresh listener sets the paging state before each
 * request, and each successful load sets the status that the agree button reads. Accepting goes
 * through acceptOffer, which on success opens PayActivity and closes this screen.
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
import com.calrato.autoline.module.entity.OfferDetailEntity;
import com.calrato.autoline.module.ui.adapter.OfferDetailAdapter;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.TokenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OfferDetailActivity extends BaseActivity {
    @BindView(R.id.offer_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.offer_refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number sent to the server; refresh resets it to 1 and load-more increments it
     * before the request.
     */
    private int page = 1;
    /**
     * Page size sent as "limit" with every page request.
     */
    private int limit = 20;
    /**
     * Chooses whether a successful response is appended to or replaces the list, and which refresh
     * indicator to finish.
     */
    private boolean isLoadMore = false;
    /**
     * Endpoint picked once in onCreate and reused for every page request.
     */
    private String url;
    /**
     * Record id from the "id" extra; sent with every page request and passed to PayActivity when
     * agreeing without acceptOffer.
     */
    private String wb_id;
    private OfferDetailAdapter mAdapter;
    /**
     * Value of the "type" extra, 0 when absent; only 2 selects the buy-record endpoint.
     */
    public  int  type;
    /**
     * Copied from each successful page response; "1" makes the agree button accept checked offers,
     * and any other value opens PayActivity directly.
     */
    public String is_offer_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);
        ButterKnife.bind(this);
        wb_id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type",0);
        // Example: launched with type=2 it loads SEE_BUY_RECORD; launched without the extra, type
        // is 0 and OFFER_DETAIL is used.
        if (type == 2){
            url = UriConstant.SEE_BUY_RECORD;
        }else {
            url = UriConstant.OFFER_DETAIL;
        }
        baseHeader("查看报价信息");
        // Must come after ButterKnife.bind, since initView uses the bound RecyclerView and refresh
        // layout.
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OfferDetailAdapter(new ArrayList<OfferDetailEntity.OfferListBean>());
        recyclerView.setAdapter(mAdapter);
        // Shown by the adapter whenever it holds no items, for example when a refresh returns an
        // empty offer list.
        mAdapter.setEmptyView(View.inflate(mContext,R.layout.base_empty,null));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Before branching on the clicked child view, the rep_offer_id of every
                        // checked goods entry of the tapped offer is collected; only the agree
                        // branch uses it.
                        OfferDetailEntity.OfferListBean item = mAdapter.getItem(position);
                        List<OfferDetailEntity.OfferListBean.GoodsInfoBean> goods_info = mAdapter.getItem(position).getGoods_info();
                        List<String> checksId = new ArrayList<>();
                        // Example: an offer with three goods entries where the second and third
                        // are checked gives checksId with those two rep_offer_ids, in list order.
                        for (OfferDetailEntity.OfferListBean.GoodsInfoBean t:goods_info){
                            if ( t.isCheck()){
                                checksId.add(t.getRep_offer_id());
                            }
                        }
                        switch (view.getId()){
                            case R.id.item_offer_detail_call:
                                // Starts a chat through TokenUtils using the tapped offer's TIM
                                // user name.
                                TokenUtils.userLoginIM(mContext,item.getTIM_user_name());
                                break;

                            case R.id.item_offer_detail_agree:
                                if (is_offer_status.equals("1")){
                                    // With status "1" at least one goods entry must be checked;
                                    // with none checked, a toast is shown and no request is sent.
                                    if (checksId.size()==0){
                                        ToastUtils.showShort("请选择接受的报价");
                                    }else {
                                        // Sends the tapped offer's own wb_id, not the activity's
                                        // wb_id, together with the checked sub-offer ids.
                                        acceptOffer(item.getWb_id(), checksId);
                                    }
                                }
                                else {
                                    // Status other than "1": no accept request is made;
                                    // PayActivity opens for this screen's wb_id with type "2"
                                    // passed as a String.
                                    Intent it = new Intent(mContext,PayActivity.class);
                                    it.putExtra("id",wb_id);
                                    it.putExtra("type","2");
                                    startActivity(it);
                                }

                                break;
                            default:
                                break;

                        }
                    }
                });
        // Both callbacks set isLoadMore and page before the request, because onSuccess and onError
        // read them to decide how to apply the result.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                page++;
                loadOfferDetailData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 1;
                loadOfferDetailData();
            }
        });
        // First load runs with page 1 and isLoadMore false, so its result replaces the empty
        // adapter list.
        loadOfferDetailData();

    }

    /**
     * Posts wb_id as a body parameter and the selected ids as the repeated URL parameter
     * "rep_offer_id[]". On code 0 it opens PayActivity with that wb_id and type "2", then finish()
     * removes this screen from the back stack.
     */
    private void acceptOffer(final String wb_id, List<String> rep_offer_id) {
        OkGo.<BaseEntity>post(UriConstant.ACCEPT_OFFER)
                .tag(this)
                .params("wb_id",wb_id)
                .addUrlParams("rep_offer_id[]",rep_offer_id)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        // Code 0 is success, LOGIN_ERROR shows the single-login dialog, and any
                        // other code shows the server's message while the screen stays open.
                        if (body.getCode() == 0) {
                            ToastUtils.showShort(body.getMsg());
                            Intent it = new Intent(mContext,PayActivity.class);
                            it.putExtra("id",wb_id);
                            it.putExtra("type","2");
                            startActivity(it);
                            finish();
                        }else if (body.getCode() == UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        }else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        // Request or parse failure shows the generic ERROR_CONTEXT message and
                        // leaves the selection unchanged.
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);

                    }
                });
    }

    /**
     * Posts page, limit and wb_id to the chosen endpoint, tagged with this activity. The
     * response's offer list either replaces or extends the adapter data, depending on isLoadMore.
     */
    private void loadOfferDetailData() {
        OkGo.<BaseEntity<OfferDetailEntity>>post(url)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("wb_id", wb_id)
                .execute(new JsonCallback<BaseEntity<OfferDetailEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<OfferDetailEntity>> response) {
                        BaseEntity<OfferDetailEntity> data = response.body();
                        if (data.getCode() == 0) {
                            // Updated on every successful page, load-more included, so the latest
                            // response decides how the agree button behaves.
                            is_offer_status = data.getData().getIs_offer_status();
                            // Example: on page 3 after a load-more, the 20 new offers are
                            // appended; after a refresh, page 1's offers replace the whole list.
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(data.getData().getOfferList());
                            } else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(data.getData().getOfferList());
                            }
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            // Any other server code stops the active indicator and shows the
                            // message; the list keeps its current items.
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishRefresh();
                            }
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<OfferDetailEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        // Passing false tells SmartRefreshLayout that the refresh or load-more
                        // failed, and only the indicator that was started is finished.
                        if (isLoadMore) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
    }
}
