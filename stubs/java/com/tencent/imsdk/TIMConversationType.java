/*
 * Stand-in for the Tencent IM SDK's TIMConversationType (the IM service is not rebuilt here):
 * one-to-one or group conversation.
 */
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
