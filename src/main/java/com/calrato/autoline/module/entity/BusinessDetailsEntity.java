/*
 * Carries one business profile as a nested BusinessDetailBean: ids, name, TIM_ fields, cover
 * picture, phone, description, address parts, an int collection flag and three string lists. The
 * outer class holds only that bean, so readers go through getBusiness_detail() first. No method
 * validates or derives anything; each getter returns the stored value and each setter overwrites
 * it.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 商家详情
 */

public class BusinessDetailsEntity {

    /**
     * business_detail : {"u_id":"","u_name":"","TIM_faceUrl":"","TIM_user_name":"","TIM_nick_name":"","cover_pic":"","banner":[],"phone":"","describe":"","describe_pic":[],"address":"","province_name":"","city_name":"","area_name":"","is_collection_business":0,"business_type_name":[]}
     */

    private BusinessDetailBean business_detail;

    /**
     * Null until setBusiness_detail runs, so check it before reading any nested field.
     */
    public BusinessDetailBean getBusiness_detail() {
        return business_detail;
    }

    public void setBusiness_detail(BusinessDetailBean business_detail) {
        this.business_detail = business_detail;
    }

    /**
     * Static, so it can be built without an outer instance; its field names match the keys in the
     * sample comment above.
     */
    public static class BusinessDetailBean {
        /**
         * u_id :
         * u_name :
         * TIM_faceUrl :
         * TIM_user_name :
         * TIM_nick_name :
         * cover_pic :
         * banner : []
         * phone :
         * describe :
         * describe_pic : []
         * address :
         * province_name :
         * city_name :
         * area_name :
         * is_collection_business : 0
         * business_type_name : []
         */

        private String u_id;
        /**
         * Not listed in the sample comment above; it is held apart from u_id, and nothing here
         * checks the two against each other.
         */
        private String user_basic_id;
        private String u_name;
        private String TIM_faceUrl;
        private String TIM_user_name;
        private String TIM_nick_name;
        private String cover_pic;
        /**
         * Kept as text, so leading zeros or symbols in the phone value survive as given.
         */
        private String phone;
        private String describe;
        private String address;
        private String province_name;
        private String city_name;
        private String area_name;
        /**
         * The only int here, so it reads 0 when never set, the same as the sample value; the class
         * gives no value any meaning.
         */
        private int is_collection_business;
        /**
         * All three lists stay null until set, so iterate banner, describe_pic or
         * business_type_name only after a null check; null and an empty list are distinct states
         * here.
         */
        private List<String> banner;
        private List<String> describe_pic;
        private List<String> business_type_name;

        public String getTIM_nick_name() {
            return TIM_nick_name;
        }

        public void setTIM_nick_name(String TIM_nick_name) {
            this.TIM_nick_name = TIM_nick_name;
        }

        public String getTIM_faceUrl() {
            return TIM_faceUrl;
        }

        public void setTIM_faceUrl(String TIM_faceUrl) {
            this.TIM_faceUrl = TIM_faceUrl;
        }

        public String getTIM_user_name() {
            return TIM_user_name;
        }

        public void setTIM_user_name(String TIM_user_name) {
            this.TIM_user_name = TIM_user_name;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getUser_basic_id() {
            return user_basic_id;
        }

        public void setUser_basic_id(String user_basic_id) {
            this.user_basic_id = user_basic_id;
        }

        public String getU_name() {
            return u_name;
        }

        public void setU_name(String u_name) {
            this.u_name = u_name;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public void setCover_pic(String cover_pic) {
            this.cover_pic = cover_pic;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        /**
         * Returns the raw int; turning it into a yes/no state or a label is up to the caller.
         */
        public int getIs_collection_business() {
            return is_collection_business;
        }

        public void setIs_collection_business(int is_collection_business) {
            this.is_collection_business = is_collection_business;
        }

        /**
         * Hands back the stored list itself, not a copy, so a caller's edits change this bean; the
         * banner and describe_pic getters behave the same way.
         */
        public List<String> getBusiness_type_name() {
            return business_type_name;
        }

        public void setBusiness_type_name(List<String> business_type_name) {
            this.business_type_name = business_type_name;
        }

        public List<String> getBanner() {
            return banner;
        }

        public void setBanner(List<String> banner) {
            this.banner = banner;
        }

        public List<String> getDescribe_pic() {
            return describe_pic;
        }

        public void setDescribe_pic(List<String> describe_pic) {
            this.describe_pic = describe_pic;
        }
    }
}
