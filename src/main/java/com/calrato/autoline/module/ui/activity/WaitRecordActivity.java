package com.calrato.autoline.module.ui.activity;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 待接单的代发货列表
 */
public class WaitRecordActivity extends BaseActivity {
    @BindView(R.id.address_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.address_refreshLayout)
    SmartRefreshLayout refreshLayout;

    private WaitRecordInfoAdapter mAdapter;
    private int page = 1;
    private int limit = 10;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        baseHeader("待接单");
        initView();
    }

    private void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                page = page + 1;
                loadWaitRecordList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 1;
                loadWaitRecordList();
            }
        });
        mAdapter = new WaitRecordInfoAdapter(R.layout.item_wait_record_info, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
        loadWaitRecordList();
    }

    private void loadWaitRecordList() {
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
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
    }
}
