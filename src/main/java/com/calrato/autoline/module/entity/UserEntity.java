/*
 * Holds the current user's profile in one nested object: head image, name, phone, money, user
 * type, three TIM_ fields and an authentication value.
 */
package com.calrato.autoline.module.entity;

/**
 * 用户信息
 */
public class UserEntity {
    private UserDetailBean userDetail;

    public UserDetailBean getUserDetail() {
        return userDetail;
    }

    public static class UserDetailBean {
        private String head_img;
        private String u_name;
        private String phone;
        /**
         * Money is a string, so a balance must be parsed before any arithmetic.
         */
        private String money;
        private String type;
        private String TIM_user_name;
        private String TIM_nick_name;
        private String TIM_faceUrl;
        /**
         * The authentication state is a string, not a boolean, so callers compare it to the exact
         * values they expect.
         */
        private String is_authentication;

        public String getHead_img() {
            return head_img;
        }

        public String getU_name() {
            return u_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }

        public String getTIM_user_name() {
            return TIM_user_name;
        }

        public String getTIM_nick_name() {
            return TIM_nick_name;
        }

        public String getTIM_faceUrl() {
            return TIM_faceUrl;
        }

        public String getIs_authentication() {
            return is_authentication;
        }
    }
}
