/*
 * Handles push SDK callbacks for the app. Tapping a notification starts MainActivity with the
 * title, content and extras, then sends an in-process broadcast carrying the content and extras.
 * Tapping a notification action button parses the button's JSON extra into a JPushEntity with
 * Gson, and chooseJump picks the screen from its type. Tag, alias and mobile-number results go to
 * the TagAliasOperatorHelper singleton before the base class sees them. The remaining callbacks
 * only log.
 */
package com.calrato.autoline.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.calrato.autoline.module.entity.JPushEntity;
import com.calrato.autoline.module.ui.activity.BuyInfoActivity;
import com.calrato.autoline.module.ui.activity.MainActivity;
import com.calrato.autoline.module.ui.activity.MyOfferActivity;
import com.calrato.autoline.module.ui.activity.MyRecordActivity;
import com.calrato.autoline.module.ui.activity.MyReleaseActivity;
import com.calrato.autoline.module.ui.activity.ReleaseWaitRecordActivity;
import com.calrato.autoline.utils.JumpUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom messages carry no visible notification; after logging, they are handed to
        // processCustomMessage.
        Log.e(TAG, "[onMessage] " + customMessage);

        processCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "JPushReceiver [onNotifyMessageOpened] " + message);

        // The outer catch takes any Throwable, so a failure in starting the activity or in
        // broadcasting ends the callback quietly instead of throwing into the SDK.
        try {
            //打开自定义的Activity
            Intent i = new Intent(context, MainActivity.class);
            // The bundle keys are the cn.jpush.android.* strings, so MainActivity must read these
            // exact names to get the title, alert and extras.
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
            bundle.putString("cn.jpush.android.EXTRA", message.notificationExtras);
            i.putExtras(bundle);
            // NEW_TASK is required because the context here is not an Activity. CLEAR_TOP removes
            // any activities above an existing MainActivity so that it comes to the front.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

            String extras = message.notificationExtras;
            // This broadcast reaches only receivers registered with LocalBroadcastManager for
            // MESSAGE_RECEIVED_ACTION inside this app process.
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MainActivity.KEY_MESSAGE, message.notificationContent);
            msgIntent.putExtra(MainActivity.KEY_EXTRAS, extras);
            // Extras that fail to parse as JSON raise a JSONException, which is ignored, so the
            // broadcast is still sent with the extras set above.
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra(MainActivity.KEY_EXTRAS, extras);
                    }
                } catch (JSONException e) {
                }

            }
            // The broadcast is sent after startActivity, so MainActivity gets both the launch
            // intent and this message.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "JPushReceiver [onMultiActionClicked] 用户点击了通知栏按钮");
        // The extra key is used exactly as spelled here. Its value is the JSON string attached to
        // the action button that was clicked.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");


        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            // With no extra there is nothing to route, so the tap opens no screen.
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        Log.d(TAG, "JPushReceiver nActionExtra：" + nActionExtra);
        Gson gson = new Gson();
        JPushEntity jPushEntity;
        // Malformed JSON, or any exception inside chooseJump, is caught and printed. In that case
        // no screen is opened.
        try {
            jPushEntity = gson.fromJson(nActionExtra, JPushEntity.class);
            chooseJump(jPushEntity,context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理平台推送的通知
     */
    private void chooseJump(JPushEntity data, Context mContext) {
        // The type is matched case-sensitively with equals against five fixed strings. For
        // example, {"type":"myOrder"} opens MyRecordActivity, while any other type opens nothing.
        String type = data.getType();
        String info = data.getInfo_id();

        if (type.equals("myShipper")) {
            Log.e(TAG, "MyJPushMessageReceiver [onMultiActionClicked] 用户点击通知栏按钮 myShipper");
            JumpUtil.jump(mContext, ReleaseWaitRecordActivity.class);
        } else if (type.equals("myWantBuy")) {
            Log.e(TAG, "MyJPushMessageReceiver [onMultiActionClicked] 用户点击通知栏按钮 myWantBuy");
            JumpUtil.jump(mContext, MyReleaseActivity.class);
        } else if (type.equals("wantBuy")) {
            Log.e(TAG, "MyJPushMessageReceiver [onMultiActionClicked] 用户点击通知栏按钮 wantBuy");
            JumpUtil.jump(mContext, MyOfferActivity.class);
        } else if (type.equals("wantBuyLisst")) {
            Log.e(TAG, "MyJPushMessageReceiver [onMultiActionClicked] 用户点击通知栏按钮 wantBuyLisst");
            JumpUtil.jump(mContext, BuyInfoActivity.class);
        } else if (type.equals("myOrder")) {
            Log.e(TAG, "MyJPushMessageReceiver [onMultiActionClicked] 用户点击通知栏按钮 myOrder");
            JumpUtil.jump(mContext, MyRecordActivity.class);
        }
    }

    /**
     * Arrival, dismissal, registration, connection and command results are only logged; none of
     * them changes state or navigates.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "JPushReceiver [onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "JPushReceiver [onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "JPushReceiver [onRegister] " + registrationId);
    }


    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "JPushReceiver [onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "JPushReceiver [onCommandResult] " + cmdMessage);

    }

    /**
     * Each operator-result callback forwards to the helper first and then calls super, so the
     * helper handles the result before the base class does.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    private void processCustomMessage(Context context, CustomMessage customMessage) {
    }
}
