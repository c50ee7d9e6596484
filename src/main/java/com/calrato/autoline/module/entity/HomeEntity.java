/*
 * Gathers several independent lists for one page: banner pictures, promoted goods, popular
 * businesses, want-to-buy posts and second-hand cars. Each list has its own nested type, and the
 * outer getters return the stored lists themselves, any of which may be null when absent. The
 * lists share no state, and nothing here ties their orders together.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 首页数据
 */
public class HomeEntity {
    /**
     * Banner entries are plain strings, one per picture, with no id or link beside them.
     */
    private List<String> bannerList;
    private List<PromotionGoodsListBean> promotionGoodsList;
    private List<PopularBusinessListBean> popularBusinessList;
    private List<WantBuyListBean> wantBuyList;
    private List<SecondhandCarListBean> secondhandCarList;

    public List<String> getBannerList() {
        return bannerList;
    }

    public List<PromotionGoodsListBean> getPromotionGoodsList() {
        return promotionGoodsList;
    }

    public List<PopularBusinessListBean> getPopularBusinessList() {
        return popularBusinessList;
    }

    public List<WantBuyListBean> getWantBuyList() {
        return wantBuyList;
    }

    public List<SecondhandCarListBean> getSecondhandCarList() {
        return secondhandCarList;
    }

    public static class PromotionGoodsListBean {
        private String goods_id;
        private String goods_name;
        /**
         * Both the original and the present price are strings, so showing a discount means parsing
         * each one; a null or non-numeric value fails there.
         */
        private String original_price;
        private String present_price;
        private String goods_cover_pic;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getPresent_price() {
            return present_price;
        }

        public String getGoods_cover_pic() {
            return goods_cover_pic;
        }
    }

    public static class PopularBusinessListBean {
        private String u_id;
        private String u_name;
        /**
         * A business can carry several type names, kept as a list rather than a joined string.
         */
        private List<String> business_type_name;
        private String address;
        private String cover_pic;

        public String getU_id() {
            return u_id;
        }

        public String getU_name() {
            return u_name;
        }

        public List<String> getBusiness_type_name() {
            return business_type_name;
        }

        public String getAddress() {
            return address;
        }

        public String getCover_pic() {
            return cover_pic;
        }
    }

    public static class WantBuyListBean {
        private String wb_id;
        private String goods_name;
        /**
         * content_pic is a list, while user_business_cover_pic is a single string.
         */
        private List<String> content_pic;
        private String user_business_cover_pic;

        public String getWb_id() {
            return wb_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public List<String> getContent_pic() {
            return content_pic;
        }

        public String getUser_business_cover_pic() {
            return user_business_cover_pic;
        }
    }

    /**
     * Every field here, mileage and price included, is a string, so numeric comparisons need
     * parsing first.
     */
    public static class SecondhandCarListBean {
        private String sc_id;
        private String car_vehicle_payment_name;
        private String listing_time;
        private String mileage;
        private String price;
        private String car_picture;

        public String getSc_id() {
            return sc_id;
        }

        public String getCar_vehicle_payment_name() {
            return car_vehicle_payment_name;
        }

        public String getListing_time() {
            return listing_time;
        }

        public String getMileage() {
            return mileage;
        }

        public String getPrice() {
            return price;
        }

        public String getCar_picture() {
            return car_picture;
        }
    }
}
