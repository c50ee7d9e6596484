/*
 * Routes a pushed message string: it is first launched as an intent URI, and when no activity
 * resolves that intent the string is tried as a JSON object, then as text starting with "command",
 * each sent to its own handler.
 */
package com.calrato.autoline.push.oppo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calrato.autoline.utils.LogUtil;
import com.calrato.autoline.utils.ToastUtils;

import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDispatcher {
    public final static String TAG = "com.heytap.opush---";

    public static void dispatch(Context context, String content) {


        // Stays null when parseUri throws, and isSupportByIntent then returns false, sending the
        // string to the fallback checks.
        Intent intent = null;
        try {
            intent = Intent.parseUri(content, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves only implicit matching among BROWSABLE
            // activities, so the URI cannot pick an exact class.
            intent.setComponent(null);
            intent.setSelector(null);
            // Lets the start work when context is a receiver or service rather than an Activity;
            // only the two exception types below are caught.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (URISyntaxException | ActivityNotFoundException e) {
            e.printStackTrace();
        }


        try {
            // Runs even after a successful launch; only content that no activity resolves reaches
            // the JSON and command branches, and their exceptions are caught below.
            if (!isSupportByIntent(context, intent)) {
                if (isJson(content)) {
                    LogUtil.LogD(TAG, "json command:" + content);
                    handleSptMsg(context, content);
                } else if (content.startsWith("command")) {
                    LogUtil.LogD(TAG, "run command:" + content);

                    handleCustomerMsg(context, content);
                } else {
                    LogUtil.LogD(TAG, "unknow command:" + content);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static void handleSptMsg(Context mContext, String message) throws JSONException {

        JSONObject object = new JSONObject(message);
        String actionUrl = object.optString("actionUrl");
        String actionActivity = object.optString("actionActivity");
        String logoUrl = object.optString("logoUrl");
        String title = object.optString("title");
        String content = object.optString("content");
        JSONObject actionParams = object.optJSONObject("actionParams");

        if (AppUtils.isApplicationInBackground(mContext)) {

            ToastUtils.showShort("应用在后台，暂时不处理透传消息");

        } else {
            ToastUtils.showShort("应用在前台，打开透传消息指定的网页");
        }

    }


    private static void handleCustomerMsg(Context context, String message) {
    }


    /**
     * MATCH_DEFAULT_ONLY counts only activities whose filters include CATEGORY_DEFAULT; a null
     * intent gives false.
     */
    private static boolean isSupportByIntent(Context context, Intent intent) {

        boolean support = false;
        if (intent != null) {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> info = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && info.size() > 0) {
                support = true;
            }
        }

        return support;
    }


    /**
     * A JSON array such as [1,2] is not an object, so it gives false and falls to the command
     * check.
     */
    private static boolean isJson(String content) {
        try {
            new JSONObject(content);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;

    }
}
