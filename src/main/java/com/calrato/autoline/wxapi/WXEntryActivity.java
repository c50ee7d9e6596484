/*
 * Handles the WeChat login result: a successful auth response opens BindPhoneActivity with the
 * returned code, a cancellation or failure shows a toast, and the screen closes in every case.
 */
package com.calrato.autoline.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.activity.BindPhoneActivity;
import com.calrato.autoline.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 微信登录回调：授权成功后去绑定手机号
 */
public class WXEntryActivity extends WXCallbackActivity {

    @BindView(R.id.pay_result_statusBar)
    View payResultStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        ButterKnife.bind(this);
        // Runs after binding, because handling the Intent can lead straight into onResp.
        handleWXIntent();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent it = new Intent(this, BindPhoneActivity.class);
            // The authorization code from SendAuth.Resp is passed under the extra key "unionid".
            it.putExtra("unionid", ((SendAuth.Resp) resp).code);
            startActivity(it);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showShort("取消登录");
        } else {
            ToastUtils.showShort("登录失败");
        }
        // Finishing in every branch keeps this callback screen off the back stack.
        finish();
    }
}
