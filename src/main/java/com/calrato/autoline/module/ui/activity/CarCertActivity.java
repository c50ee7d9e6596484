/*
 * Shows an owner-certification form whose brand, series and model labels are all filled from one
 * CarEvent. Each of the three fields opens CarListActivity with type 2 to start a car selection.
 * CarSecondActivity in its type-2 pass posts the CarEvent. getEvent receives it on the main thread
 * because this activity registers with the default EventBus in onCreate, and it keeps the event's
 * three ids in fields next to the shown names.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.contact.CarListActivity;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.event.CarEvent;
import com.calrato.autoline.module.ui.custom.StateButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarCertActivity extends BaseActivity {

    @BindView(R.id.car_cert_brand)
    TextView brand;
    @BindView(R.id.car_cert_cxTv)
    TextView cxTv;
    @BindView(R.id.car_cert_cx)
    LinearLayout cx;
    @BindView(R.id.car_cert_ck)
    TextView ck;
    @BindView(R.id.car_cert_commit)
    StateButton commit;
    /**
     * These three ids are only ever set from a CarEvent and stay null until the first event
     * arrives.
     */
    private String car_brand_id;
    private String vehicle_payment_id;
    private String car_vehicle_type_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_cert);
        ButterKnife.bind(this);
        baseHeader("车主认证");
        initView();
        // Registration is what lets the CarEvent posted when the selection finishes reach
        // getEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * 跳转后的返回事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(CarEvent event) {
        // Each event overwrites all three labels and all three ids, so choosing again fully
        // replaces the previous selection.
        brand.setText(event.getBrand());
        cxTv.setText(event.getName());
        ck.setText(event.getName2());
        car_brand_id=event.getCar_brand_id();
        car_vehicle_type_id=event.getCar_vehicle_type_id();
        vehicle_payment_id=event.getVehicle_payment_id();
    }

    private void initView() {
        // All three fields launch the same screen with the same extra, so tapping any of them
        // restarts the whole selection.
        brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, CarListActivity.class);
                it.putExtra("type", 2);
                startActivity(it);
            }
        });
        cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, CarListActivity.class);
                it.putExtra("type", 2);
                startActivity(it);
            }
        });
        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, CarListActivity.class);
                it.putExtra("type", 2);
                startActivity(it);
            }
        });
    }
}
