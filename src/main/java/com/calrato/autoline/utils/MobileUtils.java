/*
 * Accepts only 11-digit strings that start with 1 followed by a digit from 3 to 9; null, a longer
 * string or any non-digit fails.
 */
package com.calrato.autoline.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class MobileUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
