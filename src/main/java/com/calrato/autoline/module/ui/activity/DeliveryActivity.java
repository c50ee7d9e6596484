package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.WaitRecord2Entity;
import com.calrato.autoline.module.ui.adapter.ReleaseWaitRecordAdapter;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 配送列表：待接件 / 待取件 / 配送中
 */
public class DeliveryActivity extends BaseActivity {
    @BindView(R.id.delivery_btn1)
    RadioButton btn1;
    @BindView(R.id.delivery_btn2)
    RadioButton btn2;
    @BindView(R.id.delivery_btn3)
    RadioButton btn3;
    @BindView(R.id.delivery_rgp)
    RadioGroup rgp;
    @BindView(R.id.delivery_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.delivery_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.delivery_city)
    TextView city;
    @BindView(R.id.delivery_search)
    MyClearEditText searchView;

    private ReleaseWaitRecordAdapter mAdapter;
    private int page = 1;
    private int limit = 10;
    private boolean isLoadMore = false;
    private int orderStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        ButterKnife.bind(this);
        baseHeader("配送");
        initView();
    }

    private void initView() {
        city.setText(Constant.city);
        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.delivery_btn1) {
                    orderStatus = 0;
                } else if (checkedId == R.id.delivery_btn2) {
                    orderStatus = 1;
                } else if (checkedId == R.id.delivery_btn3) {
                    orderStatus = 3;
                }
                isLoadMore = false;
                page = 1;
                loadDeliveryList();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                page++;
                loadDeliveryList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 1;
                loadDeliveryList();
            }
        });
        mAdapter = new ReleaseWaitRecordAdapter(R.layout.item_release_wait_record, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
        loadDeliveryList();
    }

    private void loadDeliveryList() {
        OkGo.<BaseEntity<WaitRecord2Entity>>post(UriConstant.MY_RELEASE_WAIT_LIST)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("order_status", orderStatus)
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
