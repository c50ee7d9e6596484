/*
 * Holds only the id of a newly created order, as a string.
 */
package com.calrato.autoline.module.entity;

/**
 * 生成订单
 */
public class ProduceOrderEntity {
    private String id;

    public String getId() {
        return id;
    }
}
