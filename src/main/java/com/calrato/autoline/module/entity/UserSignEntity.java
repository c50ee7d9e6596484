/*
 * Holds one String, genSig, null until set; no format or expiry check happens here.
 */
package com.calrato.autoline.module.entity;

/**
 * 获取腾讯签名
 */

public class UserSignEntity {

    /**
     * genSig :
     */

    private String genSig;

    public String getGenSig() {
        return genSig;
    }

    public void setGenSig(String genSig) {
        this.genSig = genSig;
    }
}
