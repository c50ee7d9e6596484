/*
 * Reads and writes values in one private preferences file named "autoline". put chooses the typed
 * setter from the value's runtime class and saves asynchronously with apply. The getters fall back
 * to "" or false for absent keys. Login state is simply whether a non-empty "token" string is
 * stored.
 */
package com.calrato.autoline.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 本地存储
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "autoline";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 是否已登录（本地存有token）
     */
    public static boolean selectUserInfo(Context context) {
        return !TextUtils.isEmpty(getStringValue(context, "token"));
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Any other type, such as a Double, is stored as its toString text, and null is stored
            // as "", so these values must be read back with getStringValue.
            editor.putString(key, object == null ? "" : object.toString());
        }
        editor.apply();
    }

    /**
     * 没有时返回""
     */
    public static String getStringValue(Context context, String key) {
        // A key written by put as a Boolean or a number cannot be read here, because the framework
        // throws ClassCastException on a type mismatch.
        String value = getSp(context).getString(key, "");
        return value == null ? "" : value;
    }

    public static boolean getBooleanValue(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }
}
