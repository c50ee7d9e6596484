/*
 * Stand-in for the OPPO (heytap) push SDK's DataMessageCallbackService (the SDK is not served here
 * and the push service is not rebuilt): the service the SDK hands pass-through messages to; each
 * start hands the intent's "content" extra to processMessage.
 */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.utils.LogUtil;
import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("content") != null) {
            processMessage(getApplicationContext(), new DataMessage(intent.getStringExtra("content")));
        }
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, DataMessage message) {
        LogUtil.d("pass-through message: " + message.getContent());
    }
}
