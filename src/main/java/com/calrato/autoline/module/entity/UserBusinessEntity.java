/*
 * Lists businesses, each with two ids, a name, a list of type names, province, city and area
 * names, a street line and a cover picture.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 商家列表
 */
public class UserBusinessEntity {
    private List<UserBusinessListBean> userBusinessList;

    public List<UserBusinessListBean> getUserBusinessList() {
        return userBusinessList;
    }

    public static class UserBusinessListBean {
        private String u_id;
        /**
         * u_id and user_basic_id are separate ids on the same entry, and nothing here links them,
         * so callers must pick the one the target call expects.
         */
        private String user_basic_id;
        private String u_name;
        /**
         * Type names come as a list, so one business can have several.
         */
        private List<String> business_type_name;
        private String province_name;
        private String city_name;
        private String area_name;
        private String address;
        private String cover_pic;

        public String getU_id() {
            return u_id;
        }

        public String getUser_basic_id() {
            return user_basic_id;
        }

        public String getU_name() {
            return u_name;
        }

        public List<String> getBusiness_type_name() {
            return business_type_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getAddress() {
            return address;
        }

        public String getCover_pic() {
            return cover_pic;
        }
    }
}
