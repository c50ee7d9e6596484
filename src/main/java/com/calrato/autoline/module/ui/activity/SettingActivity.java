/*
 * Settings screen with four clickable rows. Two rows open other screens through JumpUtil. The
 * other two each open WebViewActivity, passing an agreement address from UriConstant under the
 * "url" extra key. No data is loaded and no state is kept beyond the bound rows.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.utils.JumpUtil;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.set_bindCard)
    LinearLayout card;
    @BindView(R.id.set_tx)
    LinearLayout tx;
    @BindView(R.id.set_zc)
    LinearLayout zc;
    @BindView(R.id.set_ys)
    LinearLayout ys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        baseHeader("设置");
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens BindBankActivity by class through JumpUtil, with no extras added here.
                JumpUtil.jump(mContext, BindBankActivity.class);
            }
        });
        tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "tx" row opens WalletPsdActivity through the same helper.
                JumpUtil.jump(mContext, WalletPsdActivity.class);
            }
        });
        ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                // The privacy row and the registration row differ only in the UriConstant value
                // put under "url".
                it.putExtra("url", UriConstant.PRIVATE_AGREEMENT);
                startActivity(it);
            }
        });
        zc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("url", UriConstant.REGISTER_AGREEMENT);
                startActivity(it);
            }
        });
    }
}
