/*
 * Lets a user who signed in through a third party attach a phone number. It requests an SMS code
 * for the typed number and runs a 30-second countdown on the code button. It then posts the
 * number, the code and the unionid from the launching Intent to the third-party registration
 * endpoint. On success it stores the returned token and opens MainActivity. The countdown state
 * lives in the time field, which is shared by the SMS success callback that starts the countdown
 * and the handler that ticks it once per second.
 */
package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.LoginEntity;
import com.calrato.autoline.module.entity.SmsEntity;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.MobileUtils;
import com.calrato.autoline.utils.SendSmsUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.TokenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.bind_phone)
    MyClearEditText phone;
    @BindView(R.id.bind_verify)
    MyClearEditText verify;
    @BindView(R.id.bind_getVerify)
    TextView getVerify;
    @BindView(R.id.bind_agreement)
    TextView agreement;
    @BindView(R.id.bind_commit)
    StateButton commit;

    /**
     * Seconds left on the resend countdown, shown on the code button as e.g. "30S". The handler
     * decrements it and resets it to 30 when it reaches zero.
     */
    int time = 30;
    private String unionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        baseHeader("绑定手机");
        // The unionid extra from the launching Intent is stored as-is and later sent unchanged in
        // the bind request. It is null if the extra is absent.
        unionId = getIntent().getStringExtra("unionid");
        initView();
    }

    private void initView() {
        getVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label doubles as the countdown state. Only the idle label "获取验证码" or
                // the finished label "重新获取" allows a new request; while it shows a count such as
                // "25S", the user is told to wait.
                if (getVerify.getText().toString().equals("获取验证码") ||
                        getVerify.getText().toString().equals("重新获取")) {
                    getCodeData();
                }
                else {
                    ToastUtils.showShort("请等待");
                }
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                } else if (MobileUtils.isMobileNO(phone.getText().toString()) && phone.getText().toString().length() == 11) {
                    // An empty code blocks submission; any non-empty code is sent and checked by
                    // the server.
                    if (TextUtils.isEmpty(verify.getText().toString())) {
                        ToastUtils.showShort("请输入验证码");
                    } else {
                        //第三方登录绑定手机号码
                        bindPhone(phone.getText().toString(),verify.getText().toString(),unionId,"");
                    }
                } else {
                    ToastUtils.showShort("请输入正确格式的手机号");
                }
            }
        });
    }

    private void getCodeData() {
        // This repeats the same phone checks as the submit button, so an invalid number never
        // triggers an SMS.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.showShort("请输入手机号");
        } else if (MobileUtils.isMobileNO(phone.getText().toString()) && phone.getText().toString().length() == 11) {
            //发送验证码
            SendSmsUtils.SendSms(phone.getText().toString(), 1, new JsonCallback<BaseEntity<SmsEntity>>() {
                @Override
                public void onSuccess(Response<BaseEntity<SmsEntity>> response) {
                    // After the SMS is sent, the server message is shown, the button switches to
                    // the "30S" label and is disabled. The first tick (message 1) is then queued
                    // one second later, which starts the countdown.
                    ToastUtils.showShort(response.body().getMsg());
                    getVerify.setText(time + "S");
                    getVerify.setEnabled(false);
                    handler.sendEmptyMessageDelayed(1, 1000);
                }

                @Override
                public void onError(Response<BaseEntity<SmsEntity>> response) {
                    super.onError(response);
                    ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                }
            });
        } else {
            ToastUtils.showShort("请输入正确格式的手机号");
        }
    }

    //绑定手机号码
    private void bindPhone(String u_name, String phone_sms_code, String unionid, String push_id) {
        // The request is tagged with this activity. push_id is filled with this device's JPush
        // registration ID, and device_type is always android.
        OkGo.<BaseEntity<LoginEntity>>post(UriConstant.REGISTER_THIRD_PARTY)
                .tag(this)
                .params("u_name", u_name)
                .params("phone_sms_code", phone_sms_code)
                .params("unionid", unionid)
                .params("push_id", JPushInterface.getRegistrationID(mContext))
                .params("device_type", "android")
                .execute(new JsonCallback<BaseEntity<LoginEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<LoginEntity>> response) {
                        BaseEntity<LoginEntity> data = response.body();
                        // Code 0 means the bind succeeded. The token is saved through TokenUtils
                        // before the jump, so MainActivity can read it; any other code only shows
                        // the server message. This callback overrides only onSuccess.
                        if (data.getCode() == 0) {
                            //存储token
                            TokenUtils.setToken(mContext, data.getData().getToken());
                            JumpUtil.jump(mContext, MainActivity.class);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                });
    }

    //验证码倒计时
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers time by one. Starting from 30, the first tick shows "29S". After 30
            // ticks time hits 0: the label becomes "重新获取", the button is re-enabled, time is reset
            // to 30 and pending message-1 ticks are removed, which ends the chain.
            time--;
            if (time == 0) {
                getVerify.setText("重新获取");
                getVerify.setEnabled(true);
                time = 30;
                handler.removeMessages(1);
            } else {
                getVerify.setText(time + "S");
                // The next tick is queued only from here, so each tick schedules at most one
                // successor and the countdown keeps a one-second pace.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }

    };
}
