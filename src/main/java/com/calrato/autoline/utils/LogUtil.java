/*
 * Thin wrappers over android.util.Log debug and info; String.valueOf turns a null message into
 * "null".
 */
package com.calrato.autoline.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void LogD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void LogI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
