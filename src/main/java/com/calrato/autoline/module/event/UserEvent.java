/*
 * Carries no data. The no-argument constructor sets nothing, so only the type itself carries
 * meaning to a receiver.
 */
package com.calrato.autoline.module.event;

/**
 * 事件
 */
public class UserEvent {

    public UserEvent() {
    }

}
