/*
 * Window helpers: dim a window through its alpha, hide the keyboard for an activity, and read the
 * screen width in pixels.
 */
package com.calrato.autoline.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 窗口相关
 */
public class WindowUtils {

    /**
     * 弹窗时窗口变暗，alpha 1.0 恢复
     */
    public static void setWindowBackground(Window window, float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Alpha applies to the whole window, so values below 1.0 fade the page behind a popup;
        // setAttributes is needed for the change to take effect.
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * 隐藏软键盘
     */
    public static void hintKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view supplies the window token, so the keyboard can
            // still be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWith(Context context) {
        // Read from the context's resources, so the value follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
