/*
 * Debounces clicks with one timestamp shared by the whole app, so a click on any view within 500
 * ms of the previous click counts as fast.
 */
package com.calrato.autoline.utils;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class EventUtil {

    private static final long INTERVAL = 500;
    private static long lastClickTime = -1;

    /**
     * 500ms 内再次点击返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // -1 marks that no click has happened yet, so the first call always returns false.
        boolean fast = lastClickTime >= 0 && time - lastClickTime < INTERVAL;
        lastClickTime = time;
        return fast;
    }
}
