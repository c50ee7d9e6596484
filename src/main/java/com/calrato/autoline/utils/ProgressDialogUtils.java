/*
 * Shows one "loading" ProgressDialog per Context, caching the helper in a weak map keyed by that
 * Context. The dialog is built on the first show, from the Activity found by unwrapping the stored
 * context. Shows against a missing, finishing or destroyed Activity do nothing. dismissDialog
 * drops the dialog, so the next show builds a fresh one.
 */
package com.calrato.autoline.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 加载中弹窗
 * 可能在页面构造时创建（context 为空或尚未就绪），弹窗在显示时才创建；
 * context 为空或页面已关闭时不显示。
 */
public class ProgressDialogUtils {

    /**
     * Keys are held weakly, so the map itself does not keep a page's Context alive.
     */
    private static final Map<Context, ProgressDialogUtils> instances = new WeakHashMap<>();

    /**
     * Weak, so an instance can be created early without pinning the page; it may read as null
     * later.
     */
    private final WeakReference<Context> contextRef;
    private ProgressDialog dialog;

    public ProgressDialogUtils(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * 同一个 context 返回同一个实例
     */
    public static synchronized ProgressDialogUtils getInstance(Context context) {
        ProgressDialogUtils utils = instances.get(context);
        if (utils == null) {
            utils = new ProgressDialogUtils(context);
            // A null context is never cached, so each getInstance(null) returns a new instance
            // whose show calls do nothing.
            if (context != null) {
                instances.put(context, utils);
            }
        }
        return utils;
    }

    public void showDialog() {
        show(false);
    }

    /**
     * 可取消的加载框
     */
    public void showCancelDialog() {
        show(true);
    }

    public void dismissDialog() {
        if (dialog == null) {
            return;
        }
        // dismiss can throw IllegalArgumentException once the window is gone; the exception is
        // swallowed and the dialog is still cleared.
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // 页面已销毁
        }
        dialog = null;
    }

    private void show(boolean cancelable) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        // Reapplied on every show, so the same dialog can switch between the cancelable and
        // non-cancelable modes.
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private Activity getActivity() {
        Context context = contextRef.get();
        // Unwraps ContextWrapper layers, such as a themed wrapper around an Activity, until an
        // Activity appears; an application context or null ends with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
