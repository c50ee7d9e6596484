/*
 * Runs the login screen, which has two tabs: an SMS code login and a password login. The tab
 * listener sets verifyLogin, and the commit button reads it to choose which fields to check and
 * which login_type to send. Requesting an SMS code starts a 30-second countdown: a Handler
 * decrements time once per second and shows it on the getVerify label. A successful login stores
 * the token, posts a UserEvent and opens MainActivity. A separate button starts a WeChat
 * authorization request through the WXAPI SDK.
 */
package com.calrato.autoline.module.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calrato.autoline.module.entity.TabEntity;
import com.calrato.autoline.module.event.UserEvent;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.MobileUtils;
import com.calrato.autoline.utils.SendSmsUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.TokenUtils;
import com.calrato.autoline.utils.titlebar.StatusBarUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.login_back)
    ImageView back;
    @BindView(R.id.login_tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.login_phone)
    MyClearEditText phone;
    @BindView(R.id.login_verify)
    MyClearEditText verify;
    @BindView(R.id.login_getVerify)
    TextView getVerify;
    @BindView(R.id.login_verifyLinear)
    LinearLayout verifyLinear;
    @BindView(R.id.login_psd)
    MyClearEditText psd;
    @BindView(R.id.login_forgetPsd)
    TextView forgetPsd;
    @BindView(R.id.login_psdLinear)
    LinearLayout psdLinear;
    @BindView(R.id.login_agreement)
    TextView agreement;
    @BindView(R.id.private_agreement)
    TextView privateAgreement;
    @BindView(R.id.login_wxLogin)
    LinearLayout wxLogin;
    @BindView(R.id.login_commit)
    StateButton commit;

    private IWXAPI wxapi;
    private String[] tabTitle = {"快捷登录注册", "账号密码登录"};
    /**
     * Built from tabTitle in initView and handed to the tab layout, so position 0 is the SMS tab
     * and position 1 is the password tab.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    //默认为30秒
    int time = 30;
    /**
     * Each message is one tick, and the next tick is scheduled only from inside the previous one,
     * so at most one chain runs. Example: getCodeData shows "30S" and posts the first tick; one
     * second later time becomes 29 and the label shows "29S". The 30th tick brings time to 0,
     * re-enables the label and resets time for the next request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time == 0) {
                getVerify.setText("重新获取");
                getVerify.setEnabled(true);
                time = 30;
                // Clears any tick still queued so a reset countdown cannot keep running.
                handler.removeMessages(1);
            } else {
                getVerify.setText(time + "S");
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
    /**
     * True while the SMS tab is selected; onTabSelect changes it and the commit button branches on
     * it.
     */
    private boolean verifyLogin = true;//是不是短信登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the window; initView comes last because it uses the bound fields.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
    }


    private void initView() {
        // The entities must exist before initTabLayout passes them to setTabData.
        for (int i = 0; i < tabTitle.length; i++) {
            mTabEntities.add(new TabEntity(tabTitle[i], 0, 0));
        }
        initTabLayout();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtil.overiderAnimsition((Activity) mContext);
                ImeUtils.hideIme(getWindow().getDecorView());
            }
        });
        forgetPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jump(mContext, ForgetPasswordActivity.class);
            }
        });
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("url", UriConstant.REGISTER_AGREEMENT);
                startActivity(it);
            }
        });
        privateAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("url", UriConstant.PRIVATE_AGREEMENT);
                startActivity(it);
            }
        });
        getVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text decides whether a request may be sent. While it shows a seconds
                // count such as "12S", a click only shows a toast, so no second SMS goes out
                // during the countdown.
                if (getVerify.getText().toString().equals("获取验证码")||getVerify.getText().toString().equals("重新获取")) {
                    getCodeData();
                }else {
                    ToastUtils.showShort("请等待");
                }
            }
        });
        wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxLogin();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches check the phone the same way: it must be non-empty, pass
                // MobileUtils.isMobileNO and be exactly 11 characters. Only then is the code or
                // the password checked for emptiness.
                if (verifyLogin) {
                    if (TextUtils.isEmpty(phone.getText().toString())) {
                        ToastUtils.showShort("请输入手机号");
                    } else {
                        if (MobileUtils.isMobileNO(phone.getText().toString()) && (phone.getText().toString().length() == 11)) {
                            if (verify.getText().toString().isEmpty()) {
                                ToastUtils.showShort("请输入验证码");
                            } else {
                                // SMS login sends login_type "1" with an empty password and the
                                // entered code.
                                userLogin(phone.getText().toString(), "","1", verify.getText().toString());
                            }
                        } else {
                            ToastUtils.showShort("请输入正确格式的手机号");
                        }
                    }

                } else {
                    if (TextUtils.isEmpty(phone.getText().toString())) {
                        ToastUtils.showShort("请输入手机号");
                    } else {
                        if (MobileUtils.isMobileNO(phone.getText().toString()) && (phone.getText().toString().length() == 11)) {
                            if (psd.getText().toString().isEmpty()) {
                                ToastUtils.showShort("请输入密码");
                            } else {
                                // Password login sends login_type "2" with an empty SMS code.
                                userLogin(phone.getText().toString(),psd.getText().toString(), "2","");
                            }
                        } else {
                            ToastUtils.showShort("请输入正确格式的手机号");
                        }
                    }
                }
            }
        });
    }

    /**
     * 微信登录
     */
    private void WxLogin() {
        // A new API instance is created on every click. If the client is not installed, the
        // request is never built.
        wxapi = WXAPIFactory.createWXAPI(mContext, UriConstant.WX_APP_ID);
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShort("请安装微信");
        } else {
            wxapi.registerApp(UriConstant.WX_APP_ID);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_jj_login_state";
            // This method only sends the authorization request; nothing in this class waits for or
            // handles the reply.
            wxapi.sendReq(req);
        }
    }

    private void getCodeData() {
        if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.showShort("请输入手机号");
        } else {
            // Uses the same phone rule as the commit button, so an invalid number never reaches
            // SendSms.
            if (MobileUtils.isMobileNO(phone.getText().toString()) && (phone.getText().toString().length() == 11)) {
                // Sends type 1 for this screen. The label is disabled and the countdown starts
                // only in onSuccess, so a failed request leaves the button usable.
                SendSmsUtils.SendSms(phone.getText().toString(), 1, new JsonCallback<BaseEntity<SmsEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<SmsEntity>> response) {
                        // Shows the server message whatever its code, and the countdown starts
                        // regardless of that code.
                        ToastUtils.showShort(response.body().getMsg());
                        getVerify.setText(time + "S");
                        getVerify.setEnabled(false);
                        // Posts the first tick; from here on the handler keeps itself running.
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
    }


    private void initTabLayout() {
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switches which input row is visible and updates the phone hint. The phone field
                // itself stays shared by both modes.
                if (position == 0) {
                    verifyLogin = true;
                    verifyLinear.setVisibility(View.VISIBLE);
                    psdLinear.setVisibility(View.GONE);
                    phone.setHint("请输入手机号");
                } else {
                    verifyLogin = false;
                    psdLinear.setVisibility(View.VISIBLE);
                    verifyLinear.setVisibility(View.GONE);
                    phone.setHint("手机号/用户名");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 登录
     */
    private void userLogin(String u_name, String password, String login_type, String phone_sms_code) {
        // Tagging the request with this activity lets OkGo cancel it by tag. The push_id is the
        // JPush registration ID, which ties the login to this device's push channel.
        OkGo.<BaseEntity<LoginEntity>>post(UriConstant.USER_LOGIN)
                .tag(this)
                .params("u_name", u_name)
                .params("password", password)
                .params("login_type", login_type)//1验证码登录 2密码登录
                .params("phone_sms_code", phone_sms_code)
                .params("push_id", JPushInterface.getRegistrationID(mContext))
                .params("device_type","android")
                .execute(new JsonCallback<BaseEntity<LoginEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<LoginEntity>> response) {
                        BaseEntity<LoginEntity> data = response.body();
                        // Code 0 means success. The token is read from getData() without a null
                        // check, so the server must return data with code 0.
                        if (data.getCode() == 0) {
                            ToastUtils.showShort(data.getMsg());
                            String token = data.getData().getToken();
                            // The token is saved before UserEvent is posted, so subscribers that
                            // react to the event can read it.
                            TokenUtils.setToken(mContext, token);
                            ImeUtils.hideIme(getWindow().getDecorView());
                            EventBus.getDefault().post(new UserEvent());
                            JumpUtil.jump(mContext, MainActivity.class);
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            // UriConstant.LOGIN_ERROR is handled by SingleLoginUtils.showDialog
                            // instead of a toast; any other non-zero code just shows its message.
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                });
    }
}
