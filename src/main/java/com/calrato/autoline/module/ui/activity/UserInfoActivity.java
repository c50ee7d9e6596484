/*
 * Shows the user's nickname, phone and city in three edit fields filled from static values in
 * Constant, and places a save label in the header's right slot.
 */
package com.calrato.autoline.module.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.ui.custom.MyClearEditText;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.user_info_name)
    MyClearEditText name;
    @BindView(R.id.user_info_phone)
    MyClearEditText phone;
    @BindView(R.id.user_info_city)
    MyClearEditText city;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        baseHeader("详细信息");
        // The right header item is restyled as a save label; setTextSize with one argument takes
        // scaled pixels, so the size 17 follows the user's font size setting.
        header.topMenuRight.setText("保存");
        header.topMenuRight.setTextColor(Color.parseColor("#0B4DFF"));
        header.topMenuRight.setTextSize(17);
        header.topMenuRight.setVisibility(View.VISIBLE);
        header.topMenuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initView();
    }

    private void initView() {
        name.setText(Constant.nickName);
        phone.setText(Constant.phone);
        city.setText(Constant.city);
        // Passing null for all four sides removes any left, top, right or bottom drawable on the
        // fields, so they show text only.
        name.setCompoundDrawables(null,null,null,null);
        phone.setCompoundDrawables(null,null,null,null);
        city.setCompoundDrawables(null,null,null,null);
    }
}
