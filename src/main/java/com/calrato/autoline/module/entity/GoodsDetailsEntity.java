/*
 * Holds one product's detail: name, price, description text, contact phone and two picture lists,
 * plus three TIM_ fields with a user name, a nick name and a face URL.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailsEntity {
    private GoodsDetailBean goodsDetail;

    public GoodsDetailBean getGoodsDetail() {
        return goodsDetail;
    }

    public static class GoodsDetailBean {
        private String goods_name;
        /**
         * The price is kept as text, so any arithmetic needs parsing first, and parsing fails on a
         * null or non-numeric value.
         */
        private String present_price;
        private String goods_content;
        private String phone;
        /**
         * goods_pic and goods_content_pic are separate lists, each returned as stored, and either
         * may be null.
         */
        private List<String> goods_pic;
        private List<String> goods_content_pic;
        private String TIM_user_name;
        private String TIM_nick_name;
        private String TIM_faceUrl;

        public String getGoods_name() {
            return goods_name;
        }

        public String getPresent_price() {
            return present_price;
        }

        public String getGoods_content() {
            return goods_content;
        }

        public String getPhone() {
            return phone;
        }

        public List<String> getGoods_pic() {
            return goods_pic;
        }

        public List<String> getGoods_content_pic() {
            return goods_content_pic;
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
    }
}
