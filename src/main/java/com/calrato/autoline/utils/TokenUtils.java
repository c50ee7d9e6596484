/*
 * Keeps the login token in three places at once: the static Constant.token field, shared
 * preferences under the key "token", and OkGo's common Authorization header. setToken fills all
 * three, and clearToken empties them and logs out of IM. Login runs as a chain: setUserInfo copies
 * the user's details into Constant and calls getUserSign. On code 0, getUserSign stores the
 * signature in Constant.userSign, logs into IM and registers the push token. userLoginIM reuses
 * that cached name and signature, so it needs getUserSign to have succeeded first. Every post here
 * is tagged TAG, so detach cancels any that are still pending.
 */
package com.calrato.autoline.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calrato.autoline.api.MyApplication;
import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.UserEntity;
import com.calrato.autoline.module.entity.UserSignEntity;
import com.calrato.autoline.module.ui.activity.IMActivity;
import com.calrato.autoline.module.ui.activity.IMChatActivity;
import com.calrato.autoline.push.ThirdPushTokenMgr;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * token工具类
 */

public class TokenUtils {
    /**
     * Used as the OkGo request tag for every post in this class, so that detach() can cancel them
     * together. The log calls use "IMActivity" instead.
     */
    static String TAG = "TokenUtils";

    /**
     * 清除Token并存入本地
     *
     * @param context
     */
    public static void clearToken(Context context) {
        // The in-memory token is cleared first. The Authorization common header is then
        // overwritten with an empty value, so later requests carry a blank header.
        Constant.token = "";
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "");
        OkGo.getInstance().addCommonHeaders(headers);
        // Saves "" under "token", so getToken returns "" after a restart instead of the old token.
        SharedPreferencesUtil.put(context, "token", "");
        Constant.clear();
        // IM logout is asynchronous. The local token is already cleared before the result arrives,
        // and a failed logout is only logged.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.LogD("IMActivity", "logout failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.LogD("IMActivity", "logout succ");

            }
        });
    }

    /**
     * 保存Token到本地并通过SharedPreferences Uitl 持久化到本地
     *
     * @param mContext 当前activity的Context
     * @param token    token凭证
     */
    public static void setToken(Context mContext, String token) {
        // The token is stored under "token" before the header is built, because the header value
        // is read back from preferences rather than taken from the argument.
        Constant.token = token;
        SharedPreferencesUtil.put(mContext, "token", token);

        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", SharedPreferencesUtil.getStringValue(mContext, "token"));
        // Common headers go on every later OkGo request, so all API calls after this one carry the
        // token.
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /**
     * 获取token
     *
     * @param mContext 当前activity的Context
     * @return string
     */
    public static String getToken(Context mContext) {
        String token = SharedPreferencesUtil.getStringValue(mContext, "token");
        // TextUtils.isEmpty covers both null and "", so callers always get a non-null string. A
        // missing key returns "" too.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        return token;
    }

    /**
     * 获取用户信息
     *
     * @param callback
     */
    public static void GetUserInfo(JsonCallback<BaseEntity<UserEntity>> callback) {
        // The response and any errors go straight to the caller's callback. The TAG tag lets
        // detach() cancel the request.
        OkGo.<BaseEntity<UserEntity>>post(UriConstant.USER_INFO).tag(TAG)
                .execute(callback);
    }

    /**
     * 获取个人后台账号登录信息
     *
     * @param mContext      当前activity的Context
     * @param TIM_user_name
     * @param TIM_nick_name
     * @param TIM_faceUrl
     */
    public static void getUserSign(final Context mContext, String TIM_user_name, String TIM_nick_name, String TIM_faceUrl) {
        // Sends the user's IM name, nickname and avatar URL to the signature endpoint. The reply's
        // code decides what happens next.
        OkGo.<BaseEntity<UserSignEntity>>post(UriConstant.GET_SIGN).tag(TAG)
                .params("TIM_user_name", TIM_user_name)
                .params("TIM_nick_name", TIM_nick_name)
                .params("TIM_faceUrl", TIM_faceUrl)
                .execute(new JsonCallback<BaseEntity<UserSignEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UserSignEntity>> response) {
                        BaseEntity<UserSignEntity> data = response.body();
                        // Code 0 means success. The signature is cached in Constant.userSign,
                        // which userLoginIM reuses later, and IM login uses the name read through
                        // Constant.getTIM_user_name() rather than the TIM_user_name argument.
                        if (data.getCode() == 0) {
                            Constant.userSign = data.getData().getGenSig();
                            TIMManager.getInstance().login(Constant.getTIM_user_name(),
                                    Constant.userSign,
                                    new TIMCallBack() {
                                        @Override
                                        public void onError(int code, String desc) {
                                            LogUtil.LogD("IMActivity", "login failed. code: " + code + " errmsg: " + desc);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            LogUtil.LogD("IMActivity", "login succ");
                                            // The push token is only registered after IM login
                                            // succeeds. The application's third-party token is
                                            // handed to the manager first, then sent to IM.
                                            ThirdPushTokenMgr.getInstance().setThirdPushToken(MyApplication.application.getThirdToken());
                                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                                        }
                                    });
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            // The LOGIN_ERROR code opens the single-login dialog. Any other
                            // non-zero code shows the server's message as a toast instead.
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取店铺后台账号登录信息
     *
     * @param mContext              当前activity的Context
     * @param TIM_receive_user_name
     * @param TIM_receive_nick_name
     * @param TIM_receive_faceUrl
     * @param TIM_user_name
     * @param TIM_nick_name
     * @param TIM_faceUrl
     */
    public static void getStoreSign(final Context mContext, String TIM_receive_user_name, String TIM_receive_nick_name, String TIM_receive_faceUrl,
                                    String TIM_user_name, String TIM_nick_name, String TIM_faceUrl) {
        // Uses the same endpoint as getUserSign but also sends the receiving account's name,
        // nickname and avatar. A code 0 reply is ignored here, so only failures reach the user.
        OkGo.<BaseEntity<UserSignEntity>>post(UriConstant.GET_SIGN).tag(TAG)
                .params("TIM_receive_user_name", TIM_receive_user_name)
                .params("TIM_receive_nick_name", TIM_receive_nick_name)
                .params("TIM_receive_faceUrl", TIM_receive_faceUrl)
                .params("TIM_user_name", TIM_user_name)
                .params("TIM_nick_name", TIM_nick_name)
                .params("TIM_faceUrl", TIM_faceUrl)
                .execute(new JsonCallback<BaseEntity<UserSignEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UserSignEntity>> response) {
                        BaseEntity<UserSignEntity> data = response.body();
                        if (data.getCode() != 0) {
                            if (data.getCode() == UriConstant.LOGIN_ERROR) {
                                SingleLoginUtils.showDialog(mContext);
                            } else {
                                ToastUtils.showShort(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<UserSignEntity>> response) {
                        // The base class handles the error first. A toast then shows the exception
                        // and the response message joined after the fixed prefix.
                        super.onError(response);
                        ToastUtils.showShort("创建商户账号失败" + response.getException() + response.message());
                    }
                });
    }

    /**
     * 获取店铺后台账号登录信息
     *
     * @param TIM_receive_user_name
     * @param TIM_receive_nick_name
     * @param TIM_receive_faceUrl
     * @param TIM_user_name
     * @param TIM_nick_name
     * @param TIM_faceUrl
     */
    public static void getStoreSign(String TIM_receive_user_name, String TIM_receive_nick_name, String TIM_receive_faceUrl,
                                    String TIM_user_name, String TIM_nick_name, String TIM_faceUrl, JsonCallback<BaseEntity<UserSignEntity>> callback) {
        // Overload without a Context. It does no handling of its own, and the caller's callback
        // receives the raw response.
        OkGo.<BaseEntity<UserSignEntity>>post(UriConstant.GET_SIGN).tag(TAG)
                .params("TIM_receive_user_name", TIM_receive_user_name)
                .params("TIM_receive_nick_name", TIM_receive_nick_name)
                .params("TIM_receive_faceUrl", TIM_receive_faceUrl)
                .params("TIM_user_name", TIM_user_name)
                .params("TIM_nick_name", TIM_nick_name)
                .params("TIM_faceUrl", TIM_faceUrl)
                .execute(callback);
    }

    /**
     * Logs into IM with the name and signature already held in Constant, so getUserSign must have
     * succeeded first. The progress dialog is dismissed on both outcomes, and on success the chat
     * screen opens for the given id.
     */
    public static void userLoginIM(final Context mContext, final String id) {
        ProgressDialogUtils.getInstance(mContext).showDialog();
        TIMManager.getInstance().login(Constant.getTIM_user_name(),
                Constant.userSign,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        ProgressDialogUtils.getInstance(mContext).dismissDialog();
                        LogUtil.LogD("IMActivity", "login failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        ProgressDialogUtils.getInstance(mContext).dismissDialog();
                        LogUtil.LogD("IMActivity", "login succ");
                        IMChatActivity.startMe(mContext, id);
                    }
                });
    }

    /**
     * Same login as the overload above, but on success it jumps to IMActivity instead of opening a
     * chat for a specific id.
     */
    public static void userLoginIM(final Context mContext) {
        ProgressDialogUtils.getInstance(mContext).showDialog();
        TIMManager.getInstance().login(Constant.getTIM_user_name(),
                Constant.userSign,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        ProgressDialogUtils.getInstance(mContext).dismissDialog();
                        LogUtil.LogD("IMActivity", "login failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        ProgressDialogUtils.getInstance(mContext).dismissDialog();
                        LogUtil.LogD("IMActivity", "login succ");
                        JumpUtil.jump(mContext, IMActivity.class);
                    }
                });
    }

    /**
     * 登陆成功后，拿数据做处理
     *
     * @param mContext 当前activity的Context
     * @param data
     */
    public static void setUserInfo(Context mContext, UserEntity.UserDetailBean data) {
        // Copies the logged-in user's details into static Constant fields, which the IM signature
        // and login calls read later.
        Constant.avatar = data.getHead_img();
        Constant.nickName = data.getU_name();
        Constant.phone = data.getPhone();
        Constant.TIM_user_name = data.getTIM_user_name();
        Constant.TIM_faceUrl = data.getTIM_faceUrl();
        // A null IM nickname is stored as "", so the nickname parameter sent below is never null.
        Constant.TIM_nick_name = data.getTIM_nick_name() != null ? data.getTIM_nick_name() : "";
        Constant.is_authentication = data.getIs_authentication();
        // Ends by requesting the IM signature, which then triggers IM login. For example, a user
        // without an IM nickname is sent with TIM_nick_name "".
        getUserSign(mContext, Constant.TIM_user_name, Constant.TIM_nick_name, Constant.TIM_faceUrl);
    }

    //释放
    public static void detach() {
        // Cancels every pending request tagged TAG from this class. Uploads in UploadImageUtils
        // are tagged with their own instance and are not cancelled by this.
        OkGo.getInstance().cancelTag(TAG);
    }


}
