/*
 * Carries no data. The no-argument constructor sets nothing, so only the type itself carries
 * meaning to a receiver.
 */
package com.calrato.autoline.module.event;

/**
 * 店铺事件
 */
public class StoreEvent {

    public StoreEvent() {
    }

}
