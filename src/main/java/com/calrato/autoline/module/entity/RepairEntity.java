/*
 * Holds one repair shop's detail: banner pictures, a name, province, city and area names, a street
 * line, a description with its own pictures, and a list of repair type names.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 修理厂详情
 */
public class RepairEntity {
    private RepairDetailBean repair_detail;

    public RepairDetailBean getRepair_detail() {
        return repair_detail;
    }

    public static class RepairDetailBean {
        /**
         * Three fields are lists (banner, describe_pic and repair_type_name), each returned as
         * stored, so callers should check for null before iterating.
         */
        private List<String> banner;
        private String u_name;
        private String province_name;
        private String city_name;
        private String area_name;
        private String address;
        private String describe;
        private List<String> describe_pic;
        private List<String> repair_type_name;

        public List<String> getBanner() {
            return banner;
        }

        public String getU_name() {
            return u_name;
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

        public String getDescribe() {
            return describe;
        }

        public List<String> getDescribe_pic() {
            return describe_pic;
        }

        public List<String> getRepair_type_name() {
            return repair_type_name;
        }
    }
}
