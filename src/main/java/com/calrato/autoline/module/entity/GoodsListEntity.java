/*
 * Lists products in brief, each with an id, name, price text and cover picture, a shorter form of
 * the product detail.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 商品列表
 */
public class GoodsListEntity {
    private List<GoodsListBean> goodsList;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public static class GoodsListBean {
        private String goods_id;
        private String goods_name;
        /**
         * The price is a string here as in the detail type, so sorting or summing needs parsing.
         */
        private String present_price;
        private String goods_cover_pic;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPresent_price() {
            return present_price;
        }

        public String getGoods_cover_pic() {
            return goods_cover_pic;
        }
    }
}
