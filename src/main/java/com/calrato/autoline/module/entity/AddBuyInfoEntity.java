/*
 * Holds one int, want_buy_id, which reads 0 until its setter runs.
 */
package com.calrato.autoline.module.entity;

/**
 * 插入求购信息
 */

public class AddBuyInfoEntity {

    /**
     * want_buy_id : 1
     */

    private int want_buy_id;

    public int getWant_buy_id() {
        return want_buy_id;
    }

    public void setWant_buy_id(int want_buy_id) {
        this.want_buy_id = want_buy_id;
    }
}
