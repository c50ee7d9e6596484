/*
 * Collects bank-account details and an SMS code, then submits them to bind a bank card. Tapping
 * the code label sends an SMS to Constant.phone through SendSmsUtils. On success a Handler counts
 * down once a second on that label, and the label's text also blocks re-sending until the
 * countdown ends. The commit button checks each of the four fields in turn and, only when all are
 * filled, posts them to BIND_BANK. A successful reply hides the keyboard and closes the screen.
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
import com.lzy.okgo.request.PostRequest;

public class BindBankActivity extends BaseActivity {

    @BindView(R.id.bind_bank_person)
    MyClearEditText person;
    @BindView(R.id.bind_bank_name)
    MyClearEditText name;
    @BindView(R.id.bind_bank_number)
    MyClearEditText number;
    @BindView(R.id.bind_bank_verify)
    MyClearEditText verify;
    @BindView(R.id.bind_bank_getVerify)
    TextView getVerify;
    @BindView(R.id.bind_bank_commit)
    StateButton commit;
    /**
     * Seconds left in the resend countdown; it starts at 30 and goes back to 30 once it reaches 0.
     */
    int time = 30;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        ButterKnife.bind(this);
        baseHeader("绑定银行卡");
        initView();
    }

    private void initView() {
        getVerify.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The label text doubles as state: only the two idle texts, the initial one and
                // the resend one, allow a new request. Any countdown text such as "12S" shows a
                // wait toast instead.
                if (getVerify.getText().toString().equals("获取验证码") || getVerify.getText().toString().equals("重新获取")) {
                    getCodeData();
                } else {
                    ToastUtils.showShort("请等待");
                }
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Checks stop at the first empty field, so one prompt shows per tap, in the order
                // holder, bank, account, code. Values are not trimmed, so a field holding only
                // spaces passes.
                if (person.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入开户人");
                } else if (name.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入开户行");
                } else if (number.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入银行账号");
                } else if (verify.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入验证码");
                } else {
                    bindBank(person.getText().toString(), name.getText().toString(), number.getText().toString(), verify.getText().toString());
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCodeData() {
        SendSmsUtils.SendSms(Constant.phone, 3, new JsonCallback<BaseEntity<SmsEntity>>() {
            // The countdown starts on any successful HTTP response, whatever its code, after
            // showing the server's message.
            @Override public void onSuccess(Response<BaseEntity<SmsEntity>> response) {
                ToastUtils.showShort(response.body().getMsg());
                getVerify.setText(time + "S");
                getVerify.setEnabled(false);
                // The first tick comes after one second, so the label shows 30S until then.
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override public void onError(Response<BaseEntity<SmsEntity>> response) {
                super.onError(response);
                ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
            }
        });
    }

    private void bindBank(String account_holder, String open_bank, String account, String phone_sms_code) {
        // Tagged with this activity for OkGo; code 0 shows the message and closes, LOGIN_ERROR
        // opens the login dialog, and any other code shows the server message.
        OkGo.<BaseEntity>post(UriConstant.BIND_BANK).tag(this).params("account_holder", account_holder).params("open_bank", open_bank).params("account", account).params("phone_sms_code", phone_sms_code)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body.getCode() == 0) {
                            ToastUtils.showShort(body.getMsg());
                            ImeUtils.hideIme(getWindow().getDecorView());
                            finish();
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });

    }

    /**
     * Each message is one countdown tick. Starting from 30, ticks 1 to 29 show 29S down to 1S. The
     * 30th tick restores the resend text, re-enables the label and resets time to 30.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time == 0) {
                getVerify.setText("重新获取");
                getVerify.setEnabled(true);
                time = 30;
                // Clears any pending tick so the countdown stops here until the next SMS request
                // starts it again.
                handler.removeMessages(1);
            } else {
                getVerify.setText(time + "S");
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

}
