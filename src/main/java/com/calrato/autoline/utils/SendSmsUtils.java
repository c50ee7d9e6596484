/*
 * Sends an SMS request through OkGo and can cancel it.
 */
package com.calrato.autoline.utils;

import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.SmsEntity;
import com.lzy.okgo.OkGo;

public class SendSmsUtils {

    static String TAG = "SendSmsUtils";

    /**
     * POSTs phone and type to UriConstant.SEND_SMS; the response goes to callback, and the TAG tag
     * lets detach find it.
     */
    public static void SendSms(String phone, int type, JsonCallback<BaseEntity<SmsEntity>> callback) {
        OkGo.<BaseEntity<SmsEntity>>post(UriConstant.SEND_SMS)
                .tag(TAG)
                .params("phone", phone)
                .params("type", type)
                .execute(callback);
    }

    /**
     * Cancels every pending OkGo request tagged with TAG, from any caller.
     */
    public static void detach() {
        OkGo.getInstance().cancelTag(TAG);
    }
}
