/*
 * Holds the list of vouchers the user can claim; each VoucherListBean carries an id, value, type,
 * start time and end time, all kept as strings with no parsing.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 可领取的代金券
 */
public class VoucherEntity {
    /**
     * Has no setter or constructor, so only reflection-based parsing fills it; until then it is
     * null.
     */
    private List<VoucherListBean> voucherList;

    public List<VoucherListBean> getVoucherList() {
        return voucherList;
    }

    public static class VoucherListBean {
        private String id;
        private String value;
        private String type;
        private String start_time;
        private String end_time;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public String getType() {
            return type;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
