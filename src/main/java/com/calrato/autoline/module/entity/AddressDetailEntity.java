/*
 * Holds one shipping address as a single nested object. The outer class only wraps
 * HarvestAddressDetailBean, whose fields carry the recipient's name and phone, the province, city
 * and area names, and a street line.
 */
package com.calrato.autoline.module.entity;

/**
 * 收货地址详情
 */
public class AddressDetailEntity {
    private HarvestAddressDetailBean harvestAddressDetail;

    public HarvestAddressDetailBean getHarvestAddressDetail() {
        return harvestAddressDetail;
    }

    /**
     * All fields are private with getters only, and nothing here assigns them, so each stays null
     * until something outside fills it.
     */
    public static class HarvestAddressDetailBean {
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
