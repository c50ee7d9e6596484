/*
 * Holds a list of buy requests, each a WantBuyListBean with ids, goods and car names, order and
 * offer status strings, counts, a creation time, a business id, cover picture and name, and two
 * string lists. Every scalar is a String, so numeric and status values arrive as text and callers
 * interpret them. Only the nested bean is Serializable; the outer wrapper is not, so single
 * entries rather than the whole result can go through Java serialization.
 */
package com.calrato.autoline.module.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 求购信息
 */

public class BuyInfoEntity {

    /**
     * Null until set; a missing list and an empty list are different states to the caller.
     */
    private List<WantBuyListBean> wantBuyList;

    public List<WantBuyListBean> getWantBuyList() {
        return wantBuyList;
    }

    public void setWantBuyList(List<WantBuyListBean> wantBuyList) {
        this.wantBuyList = wantBuyList;
    }

    /**
     * Static, so entries are created without an outer instance; the sample comment below lists
     * most but not all of its fields.
     */
    public static class WantBuyListBean implements Serializable {
        /**
         * wb_id :
         * goods_name :
         * car_brand_name :
         * car_vehicle_name :
         * car_vehicle_payment_name :
         * is_order :
         * offer_number :
         * browse_number :
         * create_time :
         * user_business_id :
         * user_business_cover_pic :
         * user_business_name :
         * content_pic : []
         * offer_quality : [""]
         */

        private String wb_id;
        /**
         * is_offer_status, release_type and offer_status are absent from the sample comment above;
         * nothing here relates them or limits them to a set of values.
         */
        private String is_offer_status;
        private String goods_name;
        private String car_brand_name;
        private String car_vehicle_name;
        private String car_vehicle_payment_name;
        /**
         * is_order is a String, not a boolean, so callers compare its text; null means it was
         * never set.
         */
        private String is_order;
        /**
         * Counts are held as text; parse them before arithmetic, and expect Integer.parseInt to
         * throw NumberFormatException on non-numeric input.
         */
        private String offer_number;
        private String browse_number;
        /**
         * Raw text; no date parsing or format check happens here.
         */
        private String create_time;
        private String user_business_id;
        private String user_business_cover_pic;
        private String user_business_name;
        private String release_type;
        private String offer_status;
        /**
         * Both lists stay null until set, and since List itself is not Serializable, writing this
         * bean succeeds only when the list objects assigned here are serializable, such as
         * ArrayList.
         */
        private List<String> content_pic;
        private List<String> offer_quality;

        public String getOffer_status() {
            return offer_status;
        }

        public void setOffer_status(String offer_status) {
            this.offer_status = offer_status;
        }

        public String getRelease_type() {
            return release_type;
        }

        public void setRelease_type(String release_type) {
            this.release_type = release_type;
        }

        public String getIs_offer_status() {
            return is_offer_status;
        }

        public void setIs_offer_status(String is_offer_status) {
            this.is_offer_status = is_offer_status;
        }

        public String getWb_id() {
            return wb_id;
        }

        public void setWb_id(String wb_id) {
            this.wb_id = wb_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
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

        public String getIs_order() {
            return is_order;
        }

        public void setIs_order(String is_order) {
            this.is_order = is_order;
        }

        public String getOffer_number() {
            return offer_number;
        }

        public void setOffer_number(String offer_number) {
            this.offer_number = offer_number;
        }

        public String getBrowse_number() {
            return browse_number;
        }

        public void setBrowse_number(String browse_number) {
            this.browse_number = browse_number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUser_business_id() {
            return user_business_id;
        }

        public void setUser_business_id(String user_business_id) {
            this.user_business_id = user_business_id;
        }

        public String getUser_business_cover_pic() {
            return user_business_cover_pic;
        }

        public void setUser_business_cover_pic(String user_business_cover_pic) {
            this.user_business_cover_pic = user_business_cover_pic;
        }

        public String getUser_business_name() {
            return user_business_name;
        }

        public void setUser_business_name(String user_business_name) {
            this.user_business_name = user_business_name;
        }

        public List<String> getContent_pic() {
            return content_pic;
        }

        public void setContent_pic(List<String> content_pic) {
            this.content_pic = content_pic;
        }

        /**
         * Returns the stored list itself, so the caller's edits reach this bean; getContent_pic
         * behaves the same.
         */
        public List<String> getOffer_quality() {
            return offer_quality;
        }

        public void setOffer_quality(List<String> offer_quality) {
            this.offer_quality = offer_quality;
        }
    }
}
