/*
 * Shows a short toast from any thread, always with the application context.
 */
package com.calrato.autoline.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calrato.autoline.api.MyApplication;

/**
 * Toast工具类
 */
public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showShort(final String msg) {
        // Off-main-thread calls repost themselves to the main looper and return; the reposted run
        // then passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showShort(msg);
                }
            });
            return;
        }
        // Before the application context exists, the message is dropped.
        if (MyApplication.getContext() == null) {
            return;
        }
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
