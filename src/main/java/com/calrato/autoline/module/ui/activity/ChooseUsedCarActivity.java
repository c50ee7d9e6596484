/*
 * Lets the user choose which kind of used car to post, then opens ReleaseUsedCarActivity with an
 * int extra "type" of 1 for the first choice or 2 for the second.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.module.base.BaseActivity;

/**
 * 选择发布的二手车类型
 */
public class ChooseUsedCarActivity extends BaseActivity {
    @BindView(R.id.choose_used_car_one)
    TextView one;
    @BindView(R.id.choose_used_car_two)
    TextView two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_used_car);
        // Must follow setContentView so the @BindView fields one and two resolve before their
        // listeners are attached.
        ButterKnife.bind(this);
        baseHeader("发布二手车");
        //普通二手车
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReleaseUsedCarActivity.class);
                // The "type" key, with 1 here and 2 in the second listener, is the only thing that
                // tells the two choices apart on the next screen.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        //残值二手车
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReleaseUsedCarActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }
}
