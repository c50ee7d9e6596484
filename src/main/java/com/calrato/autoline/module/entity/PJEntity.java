/*
 * Pairs a part name with an int count, both package-private fields.
 */
package com.calrato.autoline.module.entity;

public class PJEntity {

    String parts_name;
    int buy_parts_num;

    public String getParts_name() {
        return parts_name;
    }

    public void setParts_name(String parts_name) {
        this.parts_name = parts_name;
    }

    public int getBuy_parts_num() {
        return buy_parts_num;
    }

    public void setBuy_parts_num(int buy_parts_num) {
        this.buy_parts_num = buy_parts_num;
    }


    /**
     * Declaring this constructor removes the implicit no-arg one; both values are stored
     * unchecked, so zero or negative counts pass through.
     */
    public PJEntity(String parts_name, int buy_parts_num) {
        this.parts_name = parts_name;
        this.buy_parts_num = buy_parts_num;
    }
}
