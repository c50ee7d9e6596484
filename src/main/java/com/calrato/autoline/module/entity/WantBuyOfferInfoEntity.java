/*
 * Models a two-level list: an outer list of goods entries, each carrying its own list of offer
 * entries. Every value is a String or a list, set and read through plain accessors with no checks
 * or copying.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

public class WantBuyOfferInfoEntity {

    /**
     * Null until set. The list object is shared with whoever passed it in.
     */
    private List<WantBuyGoodsListBean> wantBuyGoodsList;

    public List<WantBuyGoodsListBean> getWantBuyGoodsList() {
        return wantBuyGoodsList;
    }

    public void setWantBuyGoodsList(List<WantBuyGoodsListBean> wantBuyGoodsList) {
        this.wantBuyGoodsList = wantBuyGoodsList;
    }

    /**
     * A static nested class, so it can be built on its own. Its offer list is a second,
     * independent level.
     */
    public static class WantBuyGoodsListBean {
        /**
         * want_buy_offer_info : [{"want_buy_offer_type":"","want_buy_offer_amount":""}]
         * p_wb_id :
         * name :
         * buy_num :
         */

        private String p_wb_id;
        private String name;
        /**
         * buy_num is text, not a number. A caller needing a count must parse it and handle empty
         * or non-numeric values.
         */
        private String buy_num;
        /**
         * Can be null or empty for a goods entry with no offers. Callers iterating it need to
         * guard for both cases.
         */
        private List<WantBuyOfferInfoBean> want_buy_offer_info;

        public String getP_wb_id() {
            return p_wb_id;
        }

        public void setP_wb_id(String p_wb_id) {
            this.p_wb_id = p_wb_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public void setBuy_num(String buy_num) {
            this.buy_num = buy_num;
        }

        public List<WantBuyOfferInfoBean> getWant_buy_offer_info() {
            return want_buy_offer_info;
        }

        public void setWant_buy_offer_info(List<WantBuyOfferInfoBean> want_buy_offer_info) {
            this.want_buy_offer_info = want_buy_offer_info;
        }

        /**
         * Nested one level deeper than the goods entry but still static, so it needs no enclosing
         * instance. It holds a type and an amount pair, both Strings.
         */
        public static class WantBuyOfferInfoBean {
            /**
             * want_buy_offer_type :
             * want_buy_offer_amount :
             */

            private String want_buy_offer_type;
            /**
             * The amount is kept as text with no parsing. Any arithmetic is left to the caller.
             */
            private String want_buy_offer_amount;

            public String getWant_buy_offer_type() {
                return want_buy_offer_type;
            }

            public void setWant_buy_offer_type(String want_buy_offer_type) {
                this.want_buy_offer_type = want_buy_offer_type;
            }

            public String getWant_buy_offer_amount() {
                return want_buy_offer_amount;
            }

            public void setWant_buy_offer_amount(String want_buy_offer_amount) {
                this.want_buy_offer_amount = want_buy_offer_amount;
            }
        }
    }
}
