/*
 * Singleton that receives the results of JPush tag, tag-check, alias and mobile-number operations.
 * Each handler only writes the message to the debug log under one tag and takes no further action.
 */
package com.calrato.autoline.jpush;

import android.content.Context;

import com.calrato.autoline.utils.LogUtil;

import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送 标签/别名/手机号 操作结果，只记录日志
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";

    private static TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Created lazily on the first call; synchronized so concurrent callers all get the same
     * instance.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.LogD(TAG, "onTagOperatorResult:" + jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.LogD(TAG, "onCheckTagOperatorResult:" + jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.LogD(TAG, "onAliasOperatorResult:" + jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtil.LogD(TAG, "onMobileNumberOperatorResult:" + jPushMessage);
    }
}
