/*
 * Stand-in for the Tencent IM SDK's TIMMessage (the IM service is not rebuilt here): a chat
 * message; no messages arrive through this stand-in.
 */
package com.tencent.imsdk;

public class TIMMessage {
}
