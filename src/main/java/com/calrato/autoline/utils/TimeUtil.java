/*
 * Formats a server timestamp given in seconds with a caller-supplied pattern, using Chinese locale
 * symbols.
 */
package com.calrato.autoline.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    public static String dateFormatYMD = "yyyy-MM-dd";

    /**
     * @param time 服务器返回的时间戳（秒）
     */
    public static String formatData(String pattern, long time) {
        // Seconds are multiplied by 1000 because Date takes milliseconds; for example, 86400 is
        // one day after the epoch.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
    }
}
