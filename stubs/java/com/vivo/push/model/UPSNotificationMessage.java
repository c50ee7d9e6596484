/*
 * Stand-in for the vivo push SDK's UPSNotificationMessage (the SDK is not served here and the
 * push service is not rebuilt): a clicked notification.
 */
package com.vivo.push.model;

public class UPSNotificationMessage {
}
