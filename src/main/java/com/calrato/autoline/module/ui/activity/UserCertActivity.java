/*
 * Shows four certification choices as rows with check boxes and routes the user when commit is
 * pressed. Tapping a row checks its own box and unchecks the other three. The commit handler then
 * reads the boxes in a fixed order to choose the next screen: the qps and qxs choices open
 * AddUserCertActivity with an int type extra, and the kd choice opens KdCertActivity.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.JumpUtil;

public class UserCertActivity extends BaseActivity {

    /**
     * Each check box is paired with the row that follows it; the row, not the box, carries the
     * click listener that keeps the selection exclusive.
     */
    @BindView(R.id.cert_car_check)
    CheckBox carCheck;
    @BindView(R.id.cert_car)
    LinearLayout car;
    @BindView(R.id.cert_kd_check)
    CheckBox kdCheck;
    @BindView(R.id.cert_kd)
    LinearLayout kd;
    @BindView(R.id.cert_qps_check)
    CheckBox qpsCheck;
    @BindView(R.id.cert_qps)
    LinearLayout qps;
    @BindView(R.id.cert_qxs_check)
    CheckBox qxsCheck;
    @BindView(R.id.cert_qxs)
    LinearLayout qxs;
    @BindView(R.id.cert_commit)
    StateButton commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_cert);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        baseHeader("用户认证");
        initView();
    }

    private void initView() {
        // The four row listeners differ only in which box they set to true, so exactly one box is
        // checked after any row tap; adding an option means unchecking its box in every other
        // listener too.
        kd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kdCheck.setChecked(true);
                carCheck.setChecked(false);
                qpsCheck.setChecked(false);
                qxsCheck.setChecked(false);
            }
        });
        qps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kdCheck.setChecked(false);
                carCheck.setChecked(false);
                qpsCheck.setChecked(true);
                qxsCheck.setChecked(false);
            }
        });
        qxs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kdCheck.setChecked(false);
                carCheck.setChecked(false);
                qpsCheck.setChecked(false);
                qxsCheck.setChecked(true);
            }
        });
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kdCheck.setChecked(false);
                carCheck.setChecked(true);
                qpsCheck.setChecked(false);
                qxsCheck.setChecked(false);
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boxes are tested in the order car, qps, qxs, kd, so if more than one is checked
                // the earliest wins; with none checked the click does nothing.
                if (carCheck.isChecked()){ //车主认证
                    return;
                }else if (qpsCheck.isChecked()){ //汽配商认证
                    // The int extra under key type is 1 for this branch and 2 for the qxs branch
                    // below; AddUserCertActivity receives it through the intent.
                    int type = 1;
                    Intent it = new Intent(mContext, AddUserCertActivity.class);
                    it.putExtra("type",type);
                    startActivity(it);
                }else if (qxsCheck.isChecked()){ //汽修商认证
                    int type = 2;
                    Intent it = new Intent(mContext, AddUserCertActivity.class);
                    it.putExtra("type",type);
                    startActivity(it);
                }else if (kdCheck.isChecked()){
                    JumpUtil.jump(mContext,KdCertActivity.class);
                }
            }
        });
    }
}
