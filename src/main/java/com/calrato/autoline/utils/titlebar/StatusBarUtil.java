/*
 * Makes the status bar transparent with the content drawn beneath it, then sizes a placeholder
 * view to the status bar height so the layout below clears the bar. setStatusBar applies the
 * window change before looking up the view, so translucency is set even when the id is not found
 * or the view has no layout params.
 */
package com.calrato.autoline.utils.titlebar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * 透明状态栏，并把占位的 view 设为状态栏高度
     */
    public static void setStatusBar(Activity activity, int statusBarViewId) {
        setTranslucent(activity);
        View view = activity.findViewById(statusBarViewId);
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = getStatusBarHeight(activity);
        view.setLayoutParams(params);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the translucent flag is cleared and the app draws the bar
            // background in a transparent color; LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content
            // extend under the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older versions fall back to the translucent status flag alone.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        // Uses the platform dimen when it exists; otherwise 24 dp is converted, for example 72 +
        // 0.5, which truncates to 72 px at density 3.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return activity.getResources().getDimensionPixelSize(resId);
        }
        return (int) (24 * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
