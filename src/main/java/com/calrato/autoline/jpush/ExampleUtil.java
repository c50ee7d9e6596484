/*
 * True for null, empty or whitespace-only strings.
 */
package com.calrato.autoline.jpush;

/**
 * 极光推送工具
 */
public class ExampleUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
