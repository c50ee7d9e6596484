/*
 * Wraps one used-car record in SecondhandCarDetailBean: ids, an order flag, user name and phone,
 * mileage, price, car brand, vehicle and payment names, listing and creation times, location
 * parts, address, a type string, a picture list and TIM_ fields. Its shape extends the row in
 * UsedCarEntity with contact, type and TIM_ fields and a list of pictures instead of one. The two
 * classes share no code, so a field added to one does not appear in the other, and each value here
 * is stored exactly as given.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 所要的二手车详情
 */

public class UsedCarDetailEntity {
    /**
     * secondhandCarDetail : {"sc_id":"","u_id":"","is_order":"","user_name":"","phone":"","mileage":"","price":"","car_brand_name":"","car_vehicle_name":"","car_vehicle_payment_name":"","listing_time":"","create_time":"","province_name":"","city_name":"","area_name":"","address":"","secondhand_car_type":"","car_picture_pic":["",""]}
     */

    private SecondhandCarDetailBean secondhandCarDetail;

    /**
     * Null until set; check it before reading any detail field.
     */
    public SecondhandCarDetailBean getSecondhandCarDetail() {
        return secondhandCarDetail;
    }

    public void setSecondhandCarDetail(SecondhandCarDetailBean secondhandCarDetail) {
        this.secondhandCarDetail = secondhandCarDetail;
    }

    /**
     * Static, so it is created without an outer instance; field names match the keys in the sample
     * comment above except the three TIM_ fields, which it does not list.
     */
    public static class SecondhandCarDetailBean {
        /**
         * sc_id :
         * u_id :
         * is_order :
         * user_name :
         * phone :
         * mileage :
         * price :
         * car_brand_name :
         * car_vehicle_name :
         * car_vehicle_payment_name :
         * listing_time :
         * create_time :
         * province_name :
         * city_name :
         * area_name :
         * address :
         * secondhand_car_type :
         * car_picture_pic : ["",""]
         */

        private String sc_id;
        private String u_id;
        /**
         * A String, not a boolean: callers compare its text, and null means it was never set.
         */
        private String is_order;
        /**
         * user_name and phone are plain strings with no format check; phone keeps any leading zero
         * or symbol as given.
         */
        private String user_name;
        private String phone;
        /**
         * mileage and price are text, so parse them before arithmetic or sorting; comparing as
         * strings would put "100" before "99".
         */
        private String mileage;
        private String price;
        private String car_brand_name;
        private String car_vehicle_name;
        private String car_vehicle_payment_name;
        /**
         * Both times are raw text; no parsing, time zone or format rule is applied here.
         */
        private String listing_time;
        private String create_time;
        private String province_name;
        private String city_name;
        private String area_name;
        private String address;
        /**
         * Stored as given; the class assigns no meaning to any value.
         */
        private String secondhand_car_type;
        /**
         * Null until set; unlike the single car_picture in UsedCarEntity's rows, this holds
         * several entries, and may be empty.
         */
        private List<String> car_picture_pic;
        /**
         * The three TIM_ fields are absent from the sample comment above and stay null until their
         * setters run.
         */
        private String TIM_nick_name;
        private String TIM_faceUrl;
        private String TIM_user_name;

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

        public String getSc_id() {
            return sc_id;
        }

        public void setSc_id(String sc_id) {
            this.sc_id = sc_id;
        }

        /**
         * u_id and sc_id are separate strings; nothing here links either one to the ids in other
         * entities.
         */
        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getIs_order() {
            return is_order;
        }

        public void setIs_order(String is_order) {
            this.is_order = is_order;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCar_brand_name() {
            return car_brand_name;
        }

        public void setCar_brand_name(String car_brand_name) {
            this.car_brand_name = car_brand_name;
        }

        public String getCar_vehicle_name() {
            return car_vehicle_name;
        }

        public void setCar_vehicle_name(String car_vehicle_name) {
            this.car_vehicle_name = car_vehicle_name;
        }

        public String getCar_vehicle_payment_name() {
            return car_vehicle_payment_name;
        }

        public void setCar_vehicle_payment_name(String car_vehicle_payment_name) {
            this.car_vehicle_payment_name = car_vehicle_payment_name;
        }

        public String getListing_time() {
            return listing_time;
        }

        public void setListing_time(String listing_time) {
            this.listing_time = listing_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSecondhand_car_type() {
            return secondhand_car_type;
        }

        public void setSecondhand_car_type(String secondhand_car_type) {
            this.secondhand_car_type = secondhand_car_type;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this bean.
         */
        public List<String> getCar_picture_pic() {
            return car_picture_pic;
        }

        public void setCar_picture_pic(List<String> car_picture_pic) {
            this.car_picture_pic = car_picture_pic;
        }
    }
}
