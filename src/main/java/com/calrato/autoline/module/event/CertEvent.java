/*
 * Carries no data. The no-argument constructor sets nothing, so only the type itself carries
 * meaning to a receiver.
 */
package com.calrato.autoline.module.event;

public class CertEvent {

    public CertEvent() {
    }

}
