/*
 * Checks only for WeChat: the package lookup succeeds when com.tencent.mm is installed, and
 * NameNotFoundException maps to false.
 */
package com.calrato.autoline.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 是否安装了微信
 */
public class IsInstallWeChatOrAliPay {

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
