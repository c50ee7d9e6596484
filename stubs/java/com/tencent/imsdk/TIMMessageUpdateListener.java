/*
 * Stand-in for the Tencent IM SDK's TIMMessageUpdateListener (the IM service is not rebuilt
 * here): told of updated messages.
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageUpdateListener {

    boolean onMessagesUpdate(List<TIMMessage> msgs);
}
