/*
 * Stand-in for the Tencent IM SDK's TIMCallBack (the IM service is not rebuilt here): the outcome
 * of a login or logout.
 */
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
