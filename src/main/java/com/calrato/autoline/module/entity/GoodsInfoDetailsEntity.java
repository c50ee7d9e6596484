/*
 * Holds one shipment detail inside an outer wrapper: contact person and phone, province, city and
 * area names, a street line, and a cargo type string.
 */
package com.calrato.autoline.module.entity;

/**
 * 代发货详情
 */
public class GoodsInfoDetailsEntity {
    private SubstituteShipmentDetailBean substituteShipmentDetail;

    public SubstituteShipmentDetailBean getSubstituteShipmentDetail() {
        return substituteShipmentDetail;
    }

    public static class SubstituteShipmentDetailBean {
        private String person;
        private String phone;
        private String province_name;
        private String city_name;
        private String area_name;
        private String address;
        /**
         * The cargo type is a free string with no set of values defined here, so callers must
         * match it against the values they expect.
         */
        private String cargo_type;

        public String getPerson() {
            return person;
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

        public String getCargo_type() {
            return cargo_type;
        }
    }
}
