/*
 * Lists repair shops in brief, each with an id, a name, repair type names, province, city and area
 * names, a street line and a cover picture.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 修理厂列表
 */
public class UserRepairEntity {
    private List<UserRepairListBean> userRepairList;

    public List<UserRepairListBean> getUserRepairList() {
        return userRepairList;
    }

    public static class UserRepairListBean {
        private String u_id;
        private String u_name;
        /**
         * Repair types come as a list of names, not ids, so filtering by type compares strings.
         */
        private List<String> repair_type_name;
        private String province_name;
        private String city_name;
        private String area_name;
        private String address;
        private String cover_pic;

        public String getU_id() {
            return u_id;
        }

        public String getU_name() {
            return u_name;
        }

        public List<String> getRepair_type_name() {
            return repair_type_name;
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

        public String getCover_pic() {
            return cover_pic;
        }
    }
}
