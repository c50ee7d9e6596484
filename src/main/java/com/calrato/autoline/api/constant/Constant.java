/*
 * Process-wide mutable session state: the logged-in user's token, signature, profile and chat
 * fields, plus the last known location. All of it is held as public statics that any code can read
 * or overwrite.
 */
package com.calrato.autoline.api.constant;

/**
 * 全局变量
 */
public class Constant {

    public static String token = "";
    public static String userSign = "";
    public static String avatar;
    public static String nickName;
    public static String phone;
    public static String TIM_user_name;
    public static String TIM_faceUrl;
    public static String TIM_nick_name;
    public static String is_authentication;

    public static String city = "";
    public static String cityCode = "";
    public static String latitude = "";
    public static String longitude = "";

    public static String getTIM_user_name() {
        return TIM_user_name;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static String getLongitude() {
        return longitude;
    }

    /**
     * 退出登录时清空用户信息
     */
    public static void clear() {
        // Token and userSign go back to empty strings while the other user fields become null;
        // city, cityCode, latitude and longitude are left as they were.
        token = "";
        userSign = "";
        avatar = null;
        nickName = null;
        phone = null;
        TIM_user_name = null;
        TIM_faceUrl = null;
        TIM_nick_name = null;
        is_authentication = null;
    }
}
