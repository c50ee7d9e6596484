/*
 * Wraps a single MyVoucherEntity.TicketListBean, set by the constructor and replaceable through
 * setItem. The reference is stored as passed, and a null item is accepted.
 */
package com.calrato.autoline.module.event;

import com.calrato.autoline.module.entity.MyVoucherEntity;

public class JuanEvent {


    private MyVoucherEntity.TicketListBean item;

    public MyVoucherEntity.TicketListBean getItem() {
        return item;
    }

    public void setItem(MyVoucherEntity.TicketListBean item) {
        this.item = item;
    }

    public JuanEvent(MyVoucherEntity.TicketListBean item) {
        this.item = item;
    }
}
