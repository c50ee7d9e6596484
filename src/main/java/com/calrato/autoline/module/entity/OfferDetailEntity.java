/*
 * Models offers in three levels: a top-level is_offer_status string and offerList, each
 * OfferListBean holding one offer's ids, offer_type, business name and picture, TIM_ fields and a
 * goods_info list, and each GoodsInfoBean holding one quoted item. Readers walk offerList, then
 * each entry's goods_info, and must null-check at every level because unset lists stay null.
 * GoodsInfoBean also has a boolean check and a choice_status string that the sample comment does
 * not list.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

public class OfferDetailEntity {

    /**
     * is_offer_status :
     * offerList : [{"rep_offer_id":"","u_id":"","wb_id":"","p_wb_id":"","offer_type":"","business_name":"","business_pic":"","goods_info":[{"rep_offer_id":"","offer_quality":"","money":"","invoice_pic":"","goods_name":""}],"TIM_nick_name":"","TIM_faceUrl":"","TIM_user_name":""}]
     */

    private String is_offer_status;
    private List<OfferListBean> offerList;

    /**
     * A String, so the caller compares its text; it is null until set.
     */
    public String getIs_offer_status() {
        return is_offer_status;
    }

    public void setIs_offer_status(String is_offer_status) {
        this.is_offer_status = is_offer_status;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this entity.
     */
    public List<OfferListBean> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<OfferListBean> offerList) {
        this.offerList = offerList;
    }

    /**
     * Static nested, so entries can be built alone; its goods_info holds a further nested level.
     */
    public static class OfferListBean {
        /**
         * rep_offer_id :
         * u_id :
         * wb_id :
         * p_wb_id :
         * offer_type :
         * business_name :
         * business_pic :
         * goods_info : [{"rep_offer_id":"","offer_quality":"","money":"","invoice_pic":"","goods_name":""}]
         * TIM_nick_name :
         * TIM_faceUrl :
         * TIM_user_name :
         */

        private String rep_offer_id;
        /**
         * u_id, wb_id and p_wb_id are independent strings; nothing here links or compares them.
         */
        private String u_id;
        private String wb_id;
        private String p_wb_id;
        private String offer_type;
        private String business_name;
        private String business_pic;
        private String TIM_nick_name;
        private String TIM_faceUrl;
        private String TIM_user_name;
        /**
         * Null until set; an offer may carry several goods entries, each with its own
         * rep_offer_id.
         */
        private List<GoodsInfoBean> goods_info;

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

        public String getRep_offer_id() {
            return rep_offer_id;
        }

        public void setRep_offer_id(String rep_offer_id) {
            this.rep_offer_id = rep_offer_id;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getWb_id() {
            return wb_id;
        }

        public void setWb_id(String wb_id) {
            this.wb_id = wb_id;
        }

        public String getP_wb_id() {
            return p_wb_id;
        }

        public void setP_wb_id(String p_wb_id) {
            this.p_wb_id = p_wb_id;
        }

        public String getOffer_type() {
            return offer_type;
        }

        public void setOffer_type(String offer_type) {
            this.offer_type = offer_type;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public void setBusiness_name(String business_name) {
            this.business_name = business_name;
        }

        public String getBusiness_pic() {
            return business_pic;
        }

        public void setBusiness_pic(String business_pic) {
            this.business_pic = business_pic;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(List<GoodsInfoBean> goods_info) {
            this.goods_info = goods_info;
        }

        /**
         * Each item repeats rep_offer_id from its parent offer but keeps no reference to that
         * parent, so the two values can diverge if either is set separately.
         */
        public static class GoodsInfoBean {
            /**
             * rep_offer_id :
             * offer_quality :
             * money :
             * invoice_pic :
             * goods_name :
             */
            private boolean check;

            private String rep_offer_id;
            private String offer_quality;
            /**
             * money is text, so parse it before summing or comparing; string comparison would
             * order "10" before "9".
             */
            private String money;
            private String invoice_pic;
            private String goods_name;
            /**
             * choice_status is absent from the sample comment above and has no rule tying it to
             * check; both are stored independently.
             */
            private String choice_status;

            public String getChoice_status() {
                return choice_status;
            }

            public void setChoice_status(String choice_status) {
                this.choice_status = choice_status;
            }

            /**
             * check is absent from the sample comment and, as a primitive boolean, reads false
             * unless setCheck runs, so a freshly built item starts unchecked.
             */
            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public String getRep_offer_id() {
                return rep_offer_id;
            }

            public void setRep_offer_id(String rep_offer_id) {
                this.rep_offer_id = rep_offer_id;
            }

            /**
             * offer_quality here is a single String, while WantBuyListBean in BuyInfoEntity keeps
             * offer_quality as a list.
             */
            public String getOffer_quality() {
                return offer_quality;
            }

            public void setOffer_quality(String offer_quality) {
                this.offer_quality = offer_quality;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            /**
             * invoice_pic is one String, not a list, so each item carries at most one picture
             * value.
             */
            public String getInvoice_pic() {
                return invoice_pic;
            }

            public void setInvoice_pic(String invoice_pic) {
                this.invoice_pic = invoice_pic;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }
        }
    }
}
