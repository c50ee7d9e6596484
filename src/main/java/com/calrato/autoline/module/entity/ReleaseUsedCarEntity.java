/*
 * Holds one int, secondhand_car_id; it reads 0 until set, so 0 cannot be told apart from a missing
 * value.
 */
package com.calrato.autoline.module.entity;

/**
 * 发布二手
 */

public class ReleaseUsedCarEntity {

    /**
     * secondhand_car_id : 1
     */

    private int secondhand_car_id;

    public int getSecondhand_car_id() {
        return secondhand_car_id;
    }

    public void setSecondhand_car_id(int secondhand_car_id) {
        this.secondhand_car_id = secondhand_car_id;
    }
}
