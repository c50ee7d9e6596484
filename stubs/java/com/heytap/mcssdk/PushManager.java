/*
 * Stand-in for the OPPO (heytap) push SDK's PushManager (the SDK is not served here and the push
 * service is not rebuilt): calls are only logged.
 */
package com.heytap.mcssdk;

import com.heytap.mcssdk.utils.LogUtil;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void getPushStatus() {
        LogUtil.d("getPushStatus: push service not available");
    }

    public void requestNotificationPermission() {
        LogUtil.d("requestNotificationPermission: push service not available");
    }
}
