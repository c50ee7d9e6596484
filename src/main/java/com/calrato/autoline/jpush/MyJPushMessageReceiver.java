/*
 * Push receiver that handles only notification action-button taps and tag, alias and mobile-number
 * operation results; every other SDK callback keeps the base class behaviour. A tap reads the
 * button's JSON extra, Gson turns it into a JPushEntity, and chooseJump opens an activity through
 * JumpUtil based on the entity's type. Operation results go to the TagAliasOperatorHelper
 * singleton and then to super.
 */
package com.calrato.autoline.jpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.calrato.autoline.module.entity.JPushEntity;
import com.calrato.autoline.module.ui.activity.BuyInfoActivity;
import com.calrato.autoline.module.ui.activity.MyOfferActivity;
import com.calrato.autoline.module.ui.activity.MyRecordActivity;
import com.calrato.autoline.module.ui.activity.MyReleaseActivity;
import com.calrato.autoline.module.ui.activity.ReleaseWaitRecordActivity;
import com.calrato.autoline.utils.JumpUtil;
import com.google.gson.Gson;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";


    @Override
    public void onMultiActionClicked(Context context, Intent intent) {

        Log.e(TAG, "MyJPushMessageReceiver[onMultiActionClicked] 用户点击了通知栏按钮");
        // The value under this key, used exactly as spelled, is the JSON string attached to the
        // tapped action button.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            // A missing extra ends handling here, and no screen is opened.
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        Log.d(TAG, "MyJPushMessageReceiver nActionExtra：" + nActionExtra);
        Gson gson = new Gson();
        JPushEntity jPushEntity;
        // Both parsing and routing sit inside this try. Malformed JSON or an exception while
        // jumping is printed and swallowed, and the user stays where they were.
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
    private void chooseJump(JPushEntity data,Context mContext) {
        // The type is compared case-sensitively with equals. For example, "wantBuy" opens
        // MyOfferActivity and "wantBuyLisst" opens BuyInfoActivity; a type outside the five listed
        // strings opens nothing.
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



    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper gets each result before super is called, so the helper's handling always runs
        // first for tag, check-tag, alias and mobile-number results.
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
}
