/*
 * Groups car brands under letter headings. The top list holds groups, each with its initials
 * string and the brands under it, and each brand carries an id, a name and a picture.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 按首字母分组的汽车品牌
 */
public class CarBrandEntity {
    private List<CarTypeListBean> carTypeList;

    public List<CarTypeListBean> getCarTypeList() {
        return carTypeList;
    }

    /**
     * Reaching a brand takes two list steps, first the group and then its dataList, and either
     * list may be null if not filled.
     */
    public static class CarTypeListBean {
        private String initials;
        private List<DataListBean> dataList;

        public String getInitials() {
            return initials;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String car_id;
            private String car_name;
            private String pic;

            public String getCar_id() {
                return car_id;
            }

            public String getCar_name() {
                return car_name;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
