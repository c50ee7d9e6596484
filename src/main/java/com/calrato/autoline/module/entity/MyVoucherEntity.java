/*
 * Lists vouchers, each with an id, name, value, type, and start and end times.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 我的代金券
 */
public class MyVoucherEntity {
    private List<TicketListBean> ticketList;

    public List<TicketListBean> getTicketList() {
        return ticketList;
    }

    public static class TicketListBean {
        private String id;
        private String name;
        private String value;
        private String type;
        /**
         * The times and the value are all strings, so any check of a voucher's validity or amount
         * has to parse them first; nothing here does that.
         */
        private String start_time;
        private String end_time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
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
