/*
 * Carries a payment reply as its own code, message and list of strings, instead of going through
 * the generic BaseEntity wrapper.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 支付宝支付参数
 */
public class AliPayEntity {
    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
