/*
 * Shows the WeChat Pay outcome. onResp reveals the result panel only for pay responses, sets a
 * success or error icon and text, and posts an OrderEvent on EventBus after a successful payment.
 * The hardware back key is swallowed, so the page closes only through the see button or the back
 * view.
 */
package com.calrato.autoline.wxapi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrato.autoline.R;
import com.calrato.autoline.module.event.OrderEvent;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页
 */
public class WXPayEntryActivity extends WXCallbackActivity {

    /**
     * Bound by ButterKnife in onCreate before handleWXIntent, so they are ready when onResp writes
     * to them.
     */
    @BindView(R.id.pay_result_img)
    ImageView img;
    @BindView(R.id.pay_result_see)
    StateButton see;
    @BindView(R.id.pay_result_tv)
    TextView tv;
    @BindView(R.id.pay_result)
    LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_entry);
        ButterKnife.bind(this);
        // The see button only closes the page; the result has already been shown and, on success,
        // posted.
        see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after binding, because handling the Intent can lead straight into onResp, which
        // uses the bound views.
        handleWXIntent();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types leave the panel hidden and the layout unchanged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            linearLayout.setVisibility(View.VISIBLE);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                img.setImageResource(R.mipmap.publish_success);
                tv.setText("支付成功");
                // Posted only on ERR_OK; a cancel or failure posts nothing to subscribers.
                EventBus.getDefault().post(new OrderEvent());
            } else {
                img.setImageResource(R.mipmap.publish_error);
                // A user cancel shows the cancel text; every other error code shows the failure
                // text.
                tv.setText(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消支付" : "支付失败");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down events return true, so the system back action never runs on this page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The back view closes the page the same way the see button does.
     */
    @OnClick(R.id.pay_result_back)
    public void onViewClicked() {
        finish();
    }
}
