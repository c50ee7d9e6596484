/*
 * Receives vivo push callbacks; a tapped notification opens IMActivity whatever the message holds,
 * and a new registration id is ignored.
 */
package com.calrato.autoline.push.vivo;

import android.content.Context;
import android.content.Intent;

import com.calrato.autoline.module.ui.activity.IMActivity;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {


    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        Intent it = new Intent(context, IMActivity.class);
        // Lets the start succeed when context is not an Activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
    }
}
