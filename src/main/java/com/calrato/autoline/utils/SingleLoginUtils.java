/*
 * Shows one forced-logout dialog at a time and, when the user confirms, wipes the stored login and
 * opens LoginActivity. The static dialogShowing flag blocks a second dialog while one is open and
 * is reset by both the button and the dismiss listener.
 */
package com.calrato.autoline.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.module.event.UserEvent;
import com.calrato.autoline.module.ui.activity.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import org.greenrobot.eventbus.EventBus;

public class SingleLoginUtils {
    private static boolean dialogShowing = false;

    public static void showDialog(final Context mContext) {

        // Shows nothing when a dialog is already up, the context is null, or
        // SharedPreferencesUtil.selectUserInfo returns false.
        if (!dialogShowing && mContext != null && SharedPreferencesUtil.selectUserInfo(mContext)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("您的账号已在另一台设备登录，您被迫下线");
            builder.setTitle("被迫下线");
            builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogShowing = false;
                    LogUtil.LogD("dialogShowing", "dialogShowing:" + dialogShowing);
                    // Replaces the common Authorization header with an empty value so later OkGo
                    // requests no longer carry the old token.
                    HttpHeaders headers = new HttpHeaders();
                    headers.put("Authorization", "");
                    OkGo.getInstance().addCommonHeaders(headers);
                    SharedPreferencesUtil.put(mContext, "token", "");
                    Constant.clear();
                    
                    // No NEW_TASK flag is added, so mContext must be an Activity, as it also must
                    // be to host the dialog.
                    Intent it=new Intent(mContext,LoginActivity.class);
                    mContext.startActivity(it);

                    // Sticky, so subscribers that register after this post still receive the
                    // latest UserEvent.
                    EventBus.getDefault().postSticky(new UserEvent());
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialogShowing = true;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogShowing = false;
                    LogUtil.LogD("dialogShowing", "dialogShowing:" + dialogShowing);
                }
            });
            dialog.show();

        }
    }

}
