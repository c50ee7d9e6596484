package com.calrato.autoline.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.ui.activity.BindPhoneActivity;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.titlebar.StatusBarUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录回调：授权成功后去绑定手机号
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @BindView(R.id.pay_result_statusBar)
    View payResultStatusBar;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBar(this, R.id.pay_result_statusBar);
        api = WXAPIFactory.createWXAPI(this, UriConstant.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent it = new Intent(this, BindPhoneActivity.class);
            it.putExtra("unionid", ((SendAuth.Resp) resp).code);
            startActivity(it);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showShort("取消登录");
        } else {
            ToastUtils.showShort("登录失败");
        }
        finish();
    }
}
