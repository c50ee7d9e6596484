/*
 * Receives OPPO pass-through data messages and, after the base class has processed each one, hands
 * its content string and the context to MessageDispatcher.dispatch.
 */
package com.calrato.autoline.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

/**
 * OPPO 透传消息交给 MessageDispatcher 处理
 */
public class PushMessageService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context, message);
        MessageDispatcher.dispatch(context, message.getContent());
    }
}
