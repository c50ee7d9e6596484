/*
 * Shows a refreshable list of delivery orders waiting to be taken, reusing the address-list
 * layout. A ShipmentListLoader fetches WAIT_RECORD2 into a WaitRecordInfoAdapter and adds the
 * stored coordinates to each request. The first load starts straight away from onCreate.
 */
package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.ShipmentListLoader;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.WaitRecord2Entity;
import com.calrato.autoline.module.ui.adapter.WaitRecordInfoAdapter;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 待接单的代发货列表
 */
public class WaitRecordActivity extends BaseActivity {
    @BindView(R.id.address_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.address_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        baseHeader("待接单");
        // The anonymous loader is not kept in a field; refresh starts the first request right
        // after the views are bound.
        new ShipmentListLoader(this, mContext, UriConstant.WAIT_RECORD2, refreshLayout, recyclerView,
                new WaitRecordInfoAdapter(R.layout.item_wait_record_info, new ArrayList<>())) {
            @Override
            protected void putParams(PostRequest<BaseEntity<WaitRecord2Entity>> request) {
                // Sends Constant.latitude and Constant.longitude as they stand; HomeFragment fills
                // them only when location permission is granted and a last position exists.
                request.params("lat", Constant.latitude)
                        .params("lng", Constant.longitude);
            }
        }.refresh();
    }
}
