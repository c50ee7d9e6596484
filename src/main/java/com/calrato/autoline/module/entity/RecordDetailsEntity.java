/*
 * Holds one order's details: its type, a nested receiving address, the goods picture and name
 * list, the amount and the pay status. The address sits one level below the order, so readers call
 * getOrderDetails and then getReceiving_address, and either call may return null.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 订单详情
 */
public class RecordDetailsEntity {
    private OrderDetailsBean orderDetails;

    public OrderDetailsBean getOrderDetails() {
        return orderDetails;
    }

    public static class OrderDetailsBean {
        private String order_type;
        private ReceivingAddressBean receiving_address;
        private String goods_pic;
        /**
         * As in the other order types, this is a list of unknown element type, so items need a
         * cast or toString.
         */
        private List<?> goods_name;
        /**
         * The amount and pay status are strings, and nothing here maps pay_status to states, so
         * callers compare it to the values they expect.
         */
        private String order_money;
        private String pay_status;

        public String getOrder_type() {
            return order_type;
        }

        public ReceivingAddressBean getReceiving_address() {
            return receiving_address;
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

        public static class ReceivingAddressBean {
            private String name;
            private String phone;
            private String province_name;
            private String city_name;
            private String area_name;
            private String address;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince_name() {
                return province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getArea_name() {
                return area_name;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
