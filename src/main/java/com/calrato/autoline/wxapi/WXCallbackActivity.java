/*
 * Shared base for WeChat callback screens. A subclass sets its layout and calls handleWXIntent,
 * which creates the IWXAPI and passes it the launch Intent. Later Intents from onNewIntent go to
 * the same api, and results reach the subclass's onResp. Incoming requests in onReq are ignored.
 */
package com.calrato.autoline.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.utils.titlebar.StatusBarUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页的共用部分：启动和新来的 Intent 都交给微信 api 处理，结果回到 onResp
 */
public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Assigned only in handleWXIntent; onNewIntent uses it, so every subclass must call
     * handleWXIntent from onCreate.
     */
    private IWXAPI api;

    /**
     * 设好布局后调用：设置状态栏，处理启动的 Intent
     */
    protected void handleWXIntent() {
        // Needs the layout already set so the status bar placeholder can be found.
        StatusBarUtil.setStatusBar(this, R.id.pay_result_statusBar);
        api = WXAPIFactory.createWXAPI(this, UriConstant.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest Intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }
}
