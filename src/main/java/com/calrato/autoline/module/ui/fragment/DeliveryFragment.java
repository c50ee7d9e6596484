/*
 * Fragment with a refreshable delivery list filtered by three radio buttons. Its nested
 * DeliveryListLoader fetches MY_RELEASE_WAIT_LIST into a ReleaseWaitRecordAdapter, listens to the
 * radio group and sends the chosen status with its requests; every change of selection reloads the
 * list. The loader is created only on the first lazy fetch.
 */
package com.calrato.autoline.module.ui.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseFragment;
import com.calrato.autoline.module.base.ShipmentListLoader;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.WaitRecord2Entity;
import com.calrato.autoline.module.ui.adapter.ReleaseWaitRecordAdapter;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 配送列表：待接件 / 待取件 / 配送中
 */
public class DeliveryFragment extends BaseFragment {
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

    @Override
    protected int getLayout() {
        return R.layout.fragment_delivery;
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // isLoad stops the loader from being built again on later lazy fetches; the radio group's
        // listener keeps the single loader reachable.
        if (!isLoad) {
            isLoad = true;
            new DeliveryListLoader(this, mContext, rgp, refreshLayout, recyclerView).refresh();
        }
    }

    /**
     * 配送列表的加载，按选中的状态取（配送页 DeliveryActivity 也用它）
     */
    public static class DeliveryListLoader extends ShipmentListLoader implements RadioGroup.OnCheckedChangeListener {
        /**
         * Starts at 0, the value that the first button maps to.
         */
        private int orderStatus = 0;

        public DeliveryListLoader(Object tag, Context context, RadioGroup rgp, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
            super(tag, context, UriConstant.MY_RELEASE_WAIT_LIST, refreshLayout, recyclerView,
                    new ReleaseWaitRecordAdapter(R.layout.item_release_wait_record, new ArrayList<>()));
            // Registering here replaces any earlier listener on the group.
            rgp.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the buttons to statuses 0, 1 and 3; an unknown id keeps the last status but
            // still reloads.
            if (checkedId == R.id.delivery_btn1) {
                orderStatus = 0;
            } else if (checkedId == R.id.delivery_btn2) {
                orderStatus = 1;
            } else if (checkedId == R.id.delivery_btn3) {
                orderStatus = 3;
            }
            refresh();
        }

        @Override
        protected void putParams(PostRequest<BaseEntity<WaitRecord2Entity>> request) {
            // Sends the status last chosen in onCheckedChanged.
            request.params("order_status", orderStatus);
        }
    }
}
