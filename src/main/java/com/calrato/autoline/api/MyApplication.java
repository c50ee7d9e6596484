/*
 * Application entry point that publishes itself as a static context and initialises the OkGo HTTP
 * client. When a token was saved earlier, it attaches that token as a common Authorization header,
 * so every later OkGo request carries it.
 */
package com.calrato.autoline.api;

import android.content.Context;

import com.calrato.autoline.module.base.BaseApplication;
import com.calrato.autoline.utils.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

public class MyApplication extends BaseApplication {

    public static MyApplication application;

    /** 厂商推送的 token */
    private String thirdToken = "";

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return application;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        OkGo.getInstance().init(this);
        // 已登录时带上保存的 token
        String token = SharedPreferencesUtil.getStringValue(this, "token");
        if (!token.isEmpty()) {
            HttpHeaders headers = new HttpHeaders();
            headers.put("Authorization", token);
            OkGo.getInstance().addCommonHeaders(headers);
        }
    }
}
