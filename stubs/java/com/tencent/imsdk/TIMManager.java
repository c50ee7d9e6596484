/*
 * Stand-in for the Tencent IM SDK's TIMManager (the IM service is not rebuilt here, no IM cloud
 * can be reached): login remembers the user and succeeds, logout forgets it; callbacks come on the
 * main thread as the SDK's do. No messages ever arrive, so update listeners are never called.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private String loginUser;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loginUser = identifier;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loginUser = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageUpdateListener(TIMMessageUpdateListener listener) {
    }
}
