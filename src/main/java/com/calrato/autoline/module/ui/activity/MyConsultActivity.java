/*
 * Shows the user's consultation rooms from CONSULT_USER_LIST in a list with pull-to-refresh and
 * load-more, and opens ChatActivity for a tapped row. The listener callbacks set page and
 * isLoadMore before each request, and the response callback reads them back. That shared pair of
 * fields decides whether results replace or extend the list and whether a failure must undo the
 * page step. The first request is sent from initView in replace mode with page 1.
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
import com.calrato.autoline.module.entity.MyConsultEntity;
import com.calrato.autoline.module.ui.adapter.MyConsultAdapter;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class MyConsultActivity extends BaseActivity {
    @BindView(R.id.address_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.address_refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MyConsultAdapter mAdapter;
    /**
     * The first load sends page 1, a pull-to-refresh resets page to 1, and each load-more
     * increments it.
     */
    private int page = 1, limit = 10;
    /**
     * Describes the request in flight: true means its rows are appended, false means they replace
     * the list.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        baseHeader("我的消息");
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty, so the base_empty view shows until rows arrive.
        mAdapter = new MyConsultAdapter(R.layout.item_my_consult, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row's receive_user_id under the extra id and its
                // receive_user_type under type.
                Intent it = new Intent(mContext, ChatActivity.class);
                it.putExtra("id",mAdapter.getItem(position).getReceive_user_id());
                it.putExtra("type",mAdapter.getItem(position).getReceive_user_type());
                startActivity(it);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // page is incremented before the request and rolled back if the request fails.
                page++;
                loadMyConsultList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 1;
                loadMyConsultList();
            }
        });
        loadMyConsultList();
    }

    private void loadMyConsultList() {
        // The request is tagged with this activity so OkGo requests for that tag can be cancelled
        // together; page and limit are sent as params.
        OkGo.<BaseEntity<MyConsultEntity>>post(UriConstant.CONSULT_USER_LIST)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<BaseEntity<MyConsultEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<MyConsultEntity>> response) {
                        BaseEntity<MyConsultEntity> data = response.body();
                        if (data.getCode() == 0) {
                            // The first load also takes the else branch, so finishRefresh is
                            // called even though no pull was started.
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(data.getData().getRoomNumberList());
                            } else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(data.getData().getRoomNumberList());
                            }

                            // A page shorter than limit is taken as the last
                            // one, so 7 items disable load-more, while exactly 10 keep it enabled
                            // even if nothing follows.
                            if (data.getData().getRoomNumberList().size() < limit) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        // Any non-zero code closes the indicator as failed, and on load-more it
                        // also undoes page++. For example, a failed request for page 3 leaves page
                        // at 2, so the next pull asks for page 3 again.
                        if (data.getCode() != 0) {
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore(false);
                                page--;
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<MyConsultEntity>> response) {
                        // Network or parse failures get the same indicator close and page rollback
                        // as a non-zero code, followed by the generic error toast.
                        super.onError(response);
                        if (isLoadMore) {
                            refreshLayout.finishLoadMore(false);
                            page--;
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }
}
