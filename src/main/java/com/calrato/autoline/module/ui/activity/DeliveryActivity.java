/*
 * Shows the delivery list screen: it binds the views, puts Constant.city into the city label, and
 * hands the radio group, refresh layout and list to a DeliveryFragment.DeliveryListLoader, whose
 * refresh() starts the first load.
 */
package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.fragment.DeliveryFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        // Binding must come after setContentView and before the loader is built, because the
        // loader receives the bound views.
        ButterKnife.bind(this);
        baseHeader("配送");
        city.setText(Constant.city);
        // The loader is not kept in a field; this line only creates it and triggers one refresh.
        new DeliveryFragment.DeliveryListLoader(this, mContext, rgp, refreshLayout, recyclerView).refresh();
    }
}
