/*
 * Lists brands by id, name and picture in a flat list, with the same fields as a brand entry in
 * CarBrandEntity but no letter groups.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 热门品牌
 */
public class HotCarTypeEntity {
    private List<CarTypeListBean> carTypeList;

    public List<CarTypeListBean> getCarTypeList() {
        return carTypeList;
    }

    public static class CarTypeListBean {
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
