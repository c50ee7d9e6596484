/*
 * Holds one vendor push token in memory and, when asked, only logs it, through a lazily created
 * shared instance. setThirdPushToken must run before setPushTokenToTIM, or the empty-token message
 * is logged instead of the token.
 */
package com.calrato.autoline.push;

import android.text.TextUtils;

import com.calrato.autoline.utils.LogUtil;

/**
 * 厂商推送 token 管理
 * 只保存 token 并记录日志。
 */
public class ThirdPushTokenMgr {

    private static final String TAG = "ThirdPushTokenMgr";

    private static ThirdPushTokenMgr instance;

    private String thirdPushToken;

    private ThirdPushTokenMgr() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create their own
     * instance.
     */
    public static synchronized ThirdPushTokenMgr getInstance() {
        if (instance == null) {
            instance = new ThirdPushTokenMgr();
        }
        return instance;
    }

    public void setThirdPushToken(String token) {
        thirdPushToken = token;
    }

    public void setPushTokenToTIM() {
        // Null and "" are both treated as no token.
        if (TextUtils.isEmpty(thirdPushToken)) {
            LogUtil.LogD(TAG, "setPushTokenToTIM third token is empty");
            return;
        }
        LogUtil.LogD(TAG, "setPushTokenToTIM token:" + thirdPushToken);
    }
}
