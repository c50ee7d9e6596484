/*
 * Stand-in for the OPPO (heytap) push SDK's LogUtil (the SDK is not served here): writes to the
 * Android log.
 */
package com.heytap.mcssdk.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "mcssdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
