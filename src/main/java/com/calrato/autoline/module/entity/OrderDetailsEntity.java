/*
 * Holds what an order confirmation needs: one goods block with a picture, a name list and a price,
 * and the user's address with id, name, phone and a single address line.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 确认订单信息
 */
public class OrderDetailsEntity {
    private GoodsDataBean goodsData;
    private UserAddressBean userAddress;

    public GoodsDataBean getGoodsData() {
        return goodsData;
    }

    public UserAddressBean getUserAddress() {
        return userAddress;
    }

    public static class GoodsDataBean {
        private String goods_pic;
        /**
         * goods_name is a list with an unknown element type, so readers must cast each item or
         * call toString on it.
         */
        private List<?> goods_name;
        /**
         * Unlike the string prices elsewhere, this price is a float. It defaults to 0 when absent,
         * so it can't be told apart from a real zero.
         */
        private float present_price;

        public String getGoods_pic() {
            return goods_pic;
        }

        public List<?> getGoods_name() {
            return goods_name;
        }

        public float getPresent_price() {
            return present_price;
        }
    }

    public static class UserAddressBean {
        private String id;
        private String name;
        private String phone;
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
