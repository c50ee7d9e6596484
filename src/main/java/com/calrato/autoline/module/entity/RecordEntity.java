/*
 * Lists a user's orders in brief. Each entry has an id, the goods picture and name list, the
 * amount and the pay status, all as strings except the name list.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 我的订单列表
 */
public class RecordEntity {
    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public static class OrderListBean {
        /**
         * order_id is the only identifier on an entry.
         */
        private String order_id;
        private String goods_pic;
        private List<?> goods_name;
        private String order_money;
        private String pay_status;

        public String getOrder_id() {
            return order_id;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public List<?> getGoods_name() {
            return goods_name;
        }

        public String getOrder_money() {
            return order_money;
        }

        public String getPay_status() {
            return pay_status;
        }
    }
}
