/*
 * Full-screen payment-result page that the user can leave only through its see button or its back
 * view, because the hardware back key is swallowed. It binds its views with ButterKnife and tints
 * the status bar through StatusBarUtil. initView then makes the see button close the page and
 * shows the result panel.
 */
package com.calrato.autoline.module.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.titlebar.StatusBarUtil;

public class AliPayResultActivity extends Activity {

    @BindView(R.id.pay_result_statusBar)
    View payResultStatusBar;
    @BindView(R.id.pay_result_img)
    ImageView payResultImg;
    @BindView(R.id.pay_result_see)
    StateButton payResultSee;
    @BindView(R.id.pay_result)
    LinearLayout payResult;
    private Context mContext;
    private int anInt = 2;
    /**
     * Stays 0 within this class; onViewClicked closes the page for every value except 4.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alipay_result);
        ButterKnife.bind(this);
        mContext = this;
        // Called after setContentView, because it is given a view id from this layout.
        StatusBarUtil.setStatusBar(this, R.id.pay_result_statusBar);
        initView();
    }

    private void initView() {
        payResultSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (type != 4) {
            payResult.setVisibility(View.VISIBLE);
        } else {
            payResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the key-down of the back key, so system back never finishes this page;
        // every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.pay_result_back)
    public void onViewClicked() {
        if (type != 4) {
            finish();
        }
    }
}
