/*
 * Lists shipping addresses. Each entry carries an id, recipient name and phone, and a street line,
 * with province, city and area given as codes rather than the names used by AddressDetailEntity.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressEntity {
    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this object;
     * it is null if never filled.
     */
    private List<HarvestAddressListBean> harvestAddressList;

    public List<HarvestAddressListBean> getHarvestAddressList() {
        return harvestAddressList;
    }

    public static class HarvestAddressListBean {
        /**
         * The id is the only field that tells entries apart, and it is kept as a string.
         */
        private String id;
        private String name;
        private String phone;
        private String province_code;
        private String city_code;
        private String area_code;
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

        public String getProvince_code() {
            return province_code;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getAddress() {
            return address;
        }
    }
}
