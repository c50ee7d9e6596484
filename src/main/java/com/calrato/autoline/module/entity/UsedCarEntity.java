/*
 * Holds a list of used-car rows, each a SecondhandCarListBean with ids, an order flag, one
 * picture, mileage, price, car names, times and location. Every field is a String set and read
 * through plain accessors with no checks, so parsing and formatting are left to callers. The row
 * shape is a subset of UsedCarDetailEntity's detail bean with a single car_picture instead of a
 * list, but the classes are separate and share no code.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 所要的二手车信息
 */

public class UsedCarEntity {


    /**
     * secondhandCarList : [{"sc_id":"","u_id":"","is_order":"","car_picture":"","mileage":"","price":"","car_brand_name":"","car_vehicle_name":"","car_vehicle_payment_name":"","listing_time":"","create_time":"","province_name":"","city_name":"","area_name":"","address":""}]
     */

    private List<SecondhandCarListBean> secondhandCarList;

    /**
     * Null until set; a null list and an empty one are different states for the caller.
     */
    public List<SecondhandCarListBean> getSecondhandCarList() {
        return secondhandCarList;
    }

    public void setSecondhandCarList(List<SecondhandCarListBean> secondhandCarList) {
        this.secondhandCarList = secondhandCarList;
    }

    /**
     * Static nested, so rows are created without an outer instance; its field names match the keys
     * in the sample comment above.
     */
    public static class SecondhandCarListBean {
        /**
         * sc_id :
         * u_id :
         * is_order :
         * car_picture :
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
         */

        private String sc_id;
        private String u_id;
        /**
         * A String rather than a boolean, so callers compare text; null means unset.
         */
        private String is_order;
        /**
         * One picture value per row, whereas the detail entity keeps car_picture_pic as a list.
         */
        private String car_picture;
        /**
         * Text, not numbers: parse before sums or sorting, since string order puts "100" before
         * "99".
         */
        private String mileage;
        private String price;
        private String car_brand_name;
        private String car_vehicle_name;
        private String car_vehicle_payment_name;
        /**
         * listing_time and create_time are raw text with no date parsing or format check.
         */
        private String listing_time;
        private String create_time;
        private String province_name;
        private String city_name;
        private String area_name;
        private String address;

        /**
         * Returns the stored id as given; it is null until setSc_id runs, so check it before
         * passing it on.
         */
        public String getSc_id() {
            return sc_id;
        }

        public void setSc_id(String sc_id) {
            this.sc_id = sc_id;
        }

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

        public String getCar_picture() {
            return car_picture;
        }

        public void setCar_picture(String car_picture) {
            this.car_picture = car_picture;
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

        /**
         * address is stored apart from province_name, city_name and area_name; nothing here joins
         * them into one line.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
