/*
 * Pairs a name with a check flag. The name is fixed at construction, while the flag can be flipped
 * later with setCheck.
 */
package com.calrato.autoline.module.entity;

/**
 * 可选标签（名称 + 是否选中）
 */
public class QualityEntity {
    private String name;
    private boolean check;

    public QualityEntity(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
