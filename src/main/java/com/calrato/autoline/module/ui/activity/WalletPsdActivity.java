/*
 * Sets the wallet's withdrawal password. The user requests an SMS code for the phone in
 * Constant.phone, then submits the new password, its confirmation and the code to SET_WALLET_PSD.
 * After a code is sent, the handler runs a 30-second countdown on the getVerify label. The label
 * text doubles as state: a tap requests a new code only when the label shows one of its two idle
 * texts. On code 0 the screen closes, and a login error opens the login dialog.
 */
package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.SmsEntity;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.SendSmsUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class WalletPsdActivity extends BaseActivity {
    @BindView(R.id.wallet_pas_new_psd)
    MyClearEditText newPsd;
    @BindView(R.id.wallet_pas_confirm_psd)
    MyClearEditText confirmPsd;
    @BindView(R.id.wallet_pas_verify)
    MyClearEditText verify;
    @BindView(R.id.wallet_pas_getVerify)
    TextView getVerify;
    @BindView(R.id.wallet_pas_commit)
    StateButton commit;
    /**
     * Seconds left on the countdown; set back to 30 when it reaches zero so the next request
     * starts fresh.
     */
    int time = 30;
    /**
     * Each message decrements time and reschedules itself one second later. From 30, the label
     * reads 30S, then 29S down to 1S; at zero it shows the retry text, re-enables the view and
     * stops rescheduling.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time == 0) {
                getVerify.setText("重新获取");
                getVerify.setEnabled(true);
                time = 30;
                // Drops any other pending tick so the count cannot run past zero.
                handler.removeMessages(1);
            } else {
                getVerify.setText(time + "S");
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_psd);
        ButterKnife.bind(this);
        baseHeader("提现密码");
        initView();
    }

    private void initView() {
        getVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the displayed text, so while the label shows a countdown such as 12S, a
                // tap only asks the user to wait.
                if (getVerify.getText().toString().equals("获取验证码") || getVerify.getText().toString().equals("重新获取")) {
                    getCodeData();
                } else {
                    ToastUtils.showShort("请等待");
                }
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, in field order; whether the password and its
                // confirmation match is left to the server, which receives both.
                if (newPsd.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入新密码");
                } else if (confirmPsd.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请确认提现密码");
                } else if (verify.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入验证码");
                } else {
                    setWalletPsd(newPsd.getText().toString(), confirmPsd.getText().toString(), verify.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImeUtils.hideIme(getWindow().getDecorView());
    }

    /**
     * 获取验证码
     */
    private void getCodeData() {

        // onSuccess does not look at the body's code, so the server's message is shown and the
        // countdown starts for any reply that parses.
        SendSmsUtils.SendSms(Constant.phone, 4, new JsonCallback<BaseEntity<SmsEntity>>() {
            @Override
            public void onSuccess(Response<BaseEntity<SmsEntity>> response) {
                ToastUtils.showShort(response.body().getMsg());
                getVerify.setText(time + "S");
                // Disabled for the countdown so taps never reach the click listener; the handler
                // re-enables it at zero.
                getVerify.setEnabled(false);
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onError(Response<BaseEntity<SmsEntity>> response) {
                super.onError(response);
                ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
            }
        });

    }

    /**
     * 设置提现密码
     */
    private void setWalletPsd(String password, String password_one, String phone_sms_code) {
        // Sends the new password twice, as password and password_one, with the SMS code. On
        // success it shows the server message, hides the keyboard and closes the screen.
        OkGo.<BaseEntity>post(UriConstant.SET_WALLET_PSD)
                .tag(this)
                .params("password", password)
                .params("password_one", password_one)
                .params("phone_sms_code", phone_sms_code)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        if (response.body().getCode() == 0) {
                            ToastUtils.showShort(response.body().getMsg());
                            ImeUtils.hideIme(getWindow().getDecorView());
                            finish();
                        } else if (response.body().getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

}
