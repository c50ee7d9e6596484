/*
 * Holds a list of wallet log entries, each made of nine String fields behind plain getters and
 * setters. Nothing is parsed, checked or copied: setters keep the reference given, and unset
 * fields read as null.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

public class WalletListEntity {
    /**
     * Null until setWalletLogList runs. The stored list is the caller's own object, not a copy.
     */
    private List<WalletLogListBean> walletLogList;

    public List<WalletLogListBean> getWalletLogList() {
        return walletLogList;
    }

    public void setWalletLogList(List<WalletLogListBean> walletLogList) {
        this.walletLogList = walletLogList;
    }

    /**
     * All nine fields, amounts included, stay as text. Any arithmetic or sorting by time needs the
     * caller to parse the values and to handle null or malformed strings.
     */
    public static class WalletLogListBean {
        /**
         * after_amount and change_amount are stored independently. Nothing here checks that one
         * follows from the other.
         */
        private String after_amount;
        private String b_log_id;
        private String change_amount;
        private String change_type;
        private String description;
        /**
         * pay_type and change_type are plain Strings with no enforced set of values. An unexpected
         * code is kept as is.
         */
        private String pay_type;
        private String time;
        private String trade_id;
        private String u_id;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getB_log_id() {
            return b_log_id;
        }

        public void setB_log_id(String b_log_id) {
            this.b_log_id = b_log_id;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public String getChange_amount() {
            return change_amount;
        }

        public void setChange_amount(String change_amount) {
            this.change_amount = change_amount;
        }

        public String getAfter_amount() {
            return after_amount;
        }

        public void setAfter_amount(String after_amount) {
            this.after_amount = after_amount;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getChange_type() {
            return change_type;
        }

        public void setChange_type(String change_type) {
            this.change_type = change_type;
        }
    }
}
