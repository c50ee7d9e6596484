/*
 * Wraps a payment-parameters response: code and msg give the outcome, and DataBean holds the
 * signing fields nonce_str, package, prepay_id, timeStamp and sign, all as strings.
 */
package com.calrato.autoline.module.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数
 */
public class WXPayEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nonce_str;
        /**
         * Maps the JSON key "package", which cannot be used as a Java field name because it is a
         * keyword.
         */
        @SerializedName("package")
        private String packageX;
        private String prepay_id;
        private String timeStamp;
        private String sign;

        public String getNonce_str() {
            return nonce_str;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
