/*
 * Shows a paged, pull-to-refresh list of shipment entries from the WAIT_RECORD2 endpoint and lets
 * the user accept one, which then opens WaitRecord2Activity for it. The page and isLoadMore fields
 * are state shared by onResume, the refresh listener and the network callback. Each trigger sets
 * them before calling loadWaitRecord2List, and the callback reads isLoadMore to decide whether to
 * replace or append rows and which indicator to close. Accepting an entry posts its deliver_id,
 * and the next screen opens only when the server answers with code 0.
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
import com.calrato.autoline.module.entity.WaitRecord2Entity;
import com.calrato.autoline.module.ui.adapter.WaitRecordInfoAdapter;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class WaitRecordInfoActivity extends BaseActivity {
    @BindView(R.id.address_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.address_recyclerView)
    RecyclerView recyclerView;
    /**
     * Starts with an empty list and gets rows only through setNewData or addData in the list
     * callback; the child-click handler reads rows back from it by position.
     */
    private WaitRecordInfoAdapter mAdapter;
    /**
     * 1-based page number sent to the server. It is reset to 1 for a full reload, increased for
     * load-more, and decreased again when that load-more fails.
     */
    private int page = 1;
    /**
     * Fixed page size of 10 rows per request.
     */
    private int limit = 10;
    /**
     * Tells the shared callback which request is in flight: true appends rows and closes the
     * load-more footer, false replaces rows and closes the refresh header.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        baseHeader("代发货信息列表");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every return to the screen so the reload replaces the list from page 1 instead
        // of appending to the last page loaded.
        page = 1;
        isLoadMore = false;
        loadWaitRecord2List();
    }

    private void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The page advances before the request. If the request fails, the callbacks
                // subtract one again: page 3 failing leaves page at 2, so the next pull asks for 3
                // again.
                page = page + 1;
                loadWaitRecord2List();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 1;
                loadWaitRecord2List();
            }
        });

        mAdapter = new WaitRecordInfoAdapter(R.layout.item_wait_record_info, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // The empty view appears whenever the adapter holds no rows, including after a successful
        // reload that returns none.
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the entry accepted is the
                // one displayed at the clicked row.
                WaitRecord2Entity.SubstituteShipmentListBean item = mAdapter.getItem(position);
                receviceRecord(item.getDeliver_id());
            }
        });
        loadWaitRecord2List();
    }

    /**
     * 获取待接收2列表
     */
    private void loadWaitRecord2List() {
        // Each page request carries the location held in Constant and is tagged with this
        // activity, which is OkGo's handle for grouping requests.
        OkGo.<BaseEntity<WaitRecord2Entity>>post(UriConstant.WAIT_RECORD2)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("lat", Constant.latitude)
                .params("lng", Constant.longitude)
                .execute(new JsonCallback<BaseEntity<WaitRecord2Entity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<WaitRecord2Entity>> response) {
                        BaseEntity<WaitRecord2Entity> data = response.body();
                        // Code 0 is success; the rows are replaced or extended depending on
                        // isLoadMore.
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
                        // Any non-zero code, including the login error, also closes the indicator
                        // as failed. A failed load-more undoes its page increment so that no page
                        // is skipped.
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
                    public void onError(Response<BaseEntity<WaitRecord2Entity>> response) {
                        // On a transport or parse failure, the page rolls back the same way as for
                        // a non-zero code, but a generic message is shown instead of the server's.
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

    /**
     * 接单
     * <p>
     * deliver_id
     */
    private void receviceRecord(final String deliver_id) {
        // Posts only the deliver_id. On code 0 the same id goes to WaitRecord2Activity as the "id"
        // extra; a login error opens the login dialog, and other codes show the server's message
        // without touching the list.
        OkGo.<BaseEntity>post(UriConstant.RECEVICE_ORDER)
                .tag(this)
                .params("deliver_id", deliver_id)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body.getCode() == 0) {
                            Intent intent = new Intent(mContext, WaitRecord2Activity.class);
                            intent.putExtra("id", deliver_id);
                            startActivity(intent);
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
}
