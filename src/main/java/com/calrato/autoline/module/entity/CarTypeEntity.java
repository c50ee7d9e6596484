/*
 * Lists car models, each with an id, a name and a picture, and lets each model serve as a CN
 * through its name.
 */
package com.calrato.autoline.module.entity;

import com.calrato.autoline.contact.cn.CN;
import java.util.List;

/**
 * 车型列表
 */
public class CarTypeEntity {
    private List<CarTypeListBean> carTypeList;

    public List<CarTypeListBean> getCarTypeList() {
        return carTypeList;
    }

    public static class CarTypeListBean implements CN {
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

        /**
         * Returns the model name unchanged, so a CN reader sees car_name, which is null when
         * unset.
         */
        @Override
        public String chinese() {
            return car_name;
        }
    }
}
