/*
 * Starts an activity by class from any context, and closes an activity with a slide transition.
 */
package com.calrato.autoline.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转
 */
public class JumpUtil {

    public static void jump(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // 非Activity（推送、工具类）启动页面需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 关闭页面，带返回动画
     */
    public static void overiderAnimsition(Activity activity) {
        activity.finish();
        // Called after finish, so these animations apply to the closing transition: the next
        // screen slides in from the left while this one slides out to the right.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
