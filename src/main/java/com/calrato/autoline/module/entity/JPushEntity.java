/*
 * Carries two extra string fields of a push message, a type and an info_id.
 */
package com.calrato.autoline.module.entity;

/**
 * 极光推送附加字段
 */
public class JPushEntity {
    private String type;
    private String info_id;

    public String getType() {
        return type;
    }

    public String getInfo_id() {
        return info_id;
    }
}
