/*
 * Lets a user reset a forgotten password by phone: it requests an SMS code, runs a 30-second
 * resend countdown on the code button, checks the form and posts the new password. Taps on the
 * code button and the submit button both go through onViewClicked. The submit path and the
 * keyboard's send, done or Enter key all go through decideData, which calls commitForgetData only
 * once every check passes. The countdown state lives in the time field and the handler, which
 * re-posts message 1 each second until time reaches zero; onDestroy removes any pending tick. On
 * success the returned token is stored and the main screen opens.
 */
package com.calrato.autoline.module.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.LoginEntity;
import com.calrato.autoline.module.entity.SmsEntity;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.EditTextUtils;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.MobileUtils;
import com.calrato.autoline.utils.SendSmsUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.TokenUtils;
import com.calrato.autoline.utils.WindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {


    /**
     * Phone number input; its text is sent to the server as u_name.
     */
    @BindView(R.id.forget_phone)
    MyClearEditText phoneNumber;
    @BindView(R.id.forget_verify)
    MyClearEditText verifyNumber;
    @BindView(R.id.forget_password)
    EditText password;
    @BindView(R.id.forget_commit)
    StateButton register;
    @BindView(R.id.forget_getVerify)
    TextView getVerify;
    @BindView(R.id.forget_passwordClear)
    ImageView passwordClear;

    /**
     * Whether the password is currently shown in plain text; passwordClear flips it.
     */
    private boolean isSee;
    Context mContext;
    /**
     * Seconds left before a new code can be requested. It is 30 at rest, the handler counts it
     * down, and it goes back to 30 when the countdown ends.
     */
    int time = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        unbinder = ButterKnife.bind(this);
        mContext = this;

        baseHeader("忘记密码");
        // The header's back button leaves through JumpUtil with the keyboard hidden, the same as
        // the hardware back key in onKeyDown.
        header.topMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtil.overiderAnimsition((Activity) mContext);
                ImeUtils.hideIme(getWindow().getDecorView());
            }
        });

        initView();
    }

    /**
     * 初始化
     */
    private void initView() {

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or a hardware Enter key-down all submit. The key-up of Enter is
                // ignored, so one press submits only once.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        KeyEvent.ACTION_DOWN == event.getAction())) {

                    decideData();
                }
                // Returning false leaves the event to the default editor handling as well.
                return false;
            }
        });
        EditTextUtils.setEditTextInhibitInputSpace(password);
        //密码查看和隐藏
        passwordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between plain and masked text and swaps the eye icon to match.
                if (!isSee) {
                    isSee = true;
                    //设置EditText文本为可见的
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordClear.setImageDrawable(getResources().getDrawable(R.mipmap.password_see));
                } else {
                    isSee = false;
                    //不可见
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordClear.setImageDrawable(getResources().getDrawable(R.mipmap.password_img));
                }
                // 切换后将EditText光标置于末尾
                password.setSelection(password.getText().length());
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default finish does not also run; JumpUtil
        // handles leaving instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WindowUtils.hintKeyboard(this);
            JumpUtil.overiderAnimsition(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.forget_getVerify, R.id.forget_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_getVerify:
                // The button label doubles as countdown state. Only the idle texts "获取验证码" or
                // "重新获取" allow a request, while a label such as "12S" means a countdown is running
                // and only a toast appears.
                if (getVerify.getText().toString().equals("获取验证码")|| getVerify.getText().toString().equals("重新获取")) {
                    getPhoneCode();
                } else {
                    ToastUtils.showShort("请等待");
                }

                break;
            case R.id.forget_commit:
                decideData();
                break;
        }
    }

    /**
     * 数据判断
     */
    private void decideData() {
        // Checks run in this order and stop at the first failure, so only one toast shows. The
        // order is: phone empty, phone rejected by MobileUtils or not exactly 11 characters, code
        // empty, password empty, then password length outside 8 to 16. For example, 7 or 17
        // characters fail, while 8 and 16 pass.
        if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
            ToastUtils.showShort("请输入手机号");
        } else if (!(MobileUtils.isMobileNO(phoneNumber.getText().toString())) || phoneNumber.getText().toString().length() != 11) {
            ToastUtils.showShort("请输入正确的手机号");
        } else if (TextUtils.isEmpty(verifyNumber.getText().toString())) {
            ToastUtils.showShort("请输入验证码");
        } else if (TextUtils.isEmpty(password.getText().toString())) {
            ToastUtils.showShort("请输入您的新密码（8-16位）");
        } else if (password.getText().toString().length() < 8 || password.getText().toString().length() > 16) {
            ToastUtils.showShort("请输入8-16位密码，区分大小写，不能使用空格");
        } else {
            // The arguments go in the order phone, password, code, matching commitForgetData's
            // u_name, password, phone_sms_code.
            commitForgetData(phoneNumber.getText().toString(), password.getText().toString(), verifyNumber.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WindowUtils.hintKeyboard(this);
        // Drops a pending countdown tick so the handler does not update getVerify after the
        // activity has ended.
        handler.removeMessages(1);
    }

    /**
     * 发送验证码
     */
    private void getPhoneCode() {
        //发送验证码
        if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
            // Uses the same phone checks as decideData, so a code is requested only for an
            // 11-character number that passes MobileUtils.
            ToastUtils.showShort("请输入您的手机号");
        } else if (!MobileUtils.isMobileNO(phoneNumber.getText().toString()) || phoneNumber.getText().toString().length() != 11) {
            ToastUtils.showShort("请您输入正确的手机号");
        } else {
            SendSmsUtils.SendSms(phoneNumber.getText().toString(), 2, new JsonCallback<BaseEntity<SmsEntity>>() {
                @Override
                public void onSuccess(Response<BaseEntity<SmsEntity>> response) {
                    // The server message is toasted whatever the result code.
                    ToastUtils.showShort(response.body().getMsg());
                    if (response.body().getCode() == 0) {
                        getVerify.setText(time + "S");
                        getVerify.setEnabled(false);
                        // Only a sent code (code 0) starts the countdown. The label reads "30S"
                        // until the first tick.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }

                @Override
                public void onError(Response<BaseEntity<SmsEntity>> response) {
                    super.onError(response);
                    ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                }
            });
        }

    }

    /**
     * Drives the countdown. Each message decrements time by one and then, for what 1, either shows
     * the remaining seconds and schedules the next tick a second later, or at zero restores
     * "重新获取", re-enables the button and resets time. Trace from 30: the first tick shows "29S",
     * and the tick that reaches 0 arrives about 30 seconds after the code was sent.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If another tick is already queued (two countdown chains running), it is removed and
            // time restarts at 30. Only one chain of ticks then stays alive, and the decrement
            // below makes the label read "29S".
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
                time = 30;
            }
            time--;
            switch (msg.what) {
                case 1:
                    if (time == 0) {
                        getVerify.setText("重新获取");
                        getVerify.setEnabled(true);
                        time = 30;
                        handler.removeMessages(1);
                    } else {
                        getVerify.setText(time + "S");
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }

    };

    /**
     * 提交忘记密码数据
     */
    private void commitForgetData(String u_name, String password, String phone_sms_code) {
        // Tagged with this activity so the request can be found or cancelled by tag through OkGo.
        OkGo.<BaseEntity<LoginEntity>>post(UriConstant.FORGET_PSD)
                .tag(this)
                .params("u_name", u_name)
                .params("password", password)
                .params("phone_sms_code", phone_sms_code)
                .execute(new JsonCallback<BaseEntity<LoginEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<LoginEntity>> response) {
                        BaseEntity<LoginEntity> data = response.body();
                        if (data.getCode() == 0) {
                            //成功后保存token，跳到主界面
                            TokenUtils.setToken(mContext,data.getData().getToken());
                            // The keyboard is hidden before MainActivity opens so it does not stay
                            // over the next screen.
                            ImeUtils.hideIme(getWindow().getDecorView());
                            JumpUtil.jump(mContext, MainActivity.class);
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<LoginEntity>> response) {
                        super.onError(response);
                        // Network or parse failures show a generic error text, because there is no
                        // server message to show.
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

}
