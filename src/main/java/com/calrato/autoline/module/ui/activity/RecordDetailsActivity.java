/*
 * Shows one order's details and lets the user pay for it, confirm receipt or cancel it. onCreate
 * reads the order id from the launching intent, shows a progress dialog, builds the payment popup
 * and posts the details request. The success callback passes the order to initData, which fills
 * the views and picks the action buttons from the pay status. The pay button opens a bottom popup
 * whose two choices fetch payment data from the server and hand it to the WeChat or Alipay SDK.
 * The Alipay call runs on a worker thread and reports back to the main thread through mHandler,
 * while a successful cancel reloads the details.
 */
package com.calrato.autoline.module.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.AliPayEntity;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.PayResult;
import com.calrato.autoline.module.entity.RecordDetailsEntity;
import com.calrato.autoline.module.entity.WXPayEntity;
import com.calrato.autoline.module.event.OrderEvent;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.IsInstallWeChatOrAliPay;
import com.calrato.autoline.utils.LogUtil;
import com.calrato.autoline.utils.ProgressDialogUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.WindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */
public class RecordDetailsActivity extends BaseActivity {

    @BindView(R.id.record_details_name)
    TextView name;
    @BindView(R.id.record_details_phone)
    TextView phone;
    @BindView(R.id.record_details_address)
    TextView address;
    @BindView(R.id.record_details_img)
    ImageView img;
    @BindView(R.id.record_details_title)
    TextView title;
    @BindView(R.id.record_details_content)
    TextView content;
    @BindView(R.id.record_details_allPrice)
    TextView allPrice;
    @BindView(R.id.record_details_price)
    TextView price;
    @BindView(R.id.record_details_commit)
    StateButton commit;
    @BindView(R.id.record_details_cancel)
    StateButton cancel;
    @BindView(R.id.record_details_ll)
    LinearLayout ll;
    /**
     * Order id taken from the launching intent's "id" extra; every request on this screen sends it
     * as order_id.
     */
    private String id;
    /**
     * Built while fields are initialised, so it gets whatever mContext holds at that moment,
     * before onCreate runs.
     */
    private ProgressDialogUtils progressDialogUtils = new ProgressDialogUtils(mContext);
    private PopupWindow popupWindow;
    private View popView;
    private View aliPay, wxPay, popCancel;
    private IWXAPI api;
    private String orderInfo = "";
    /**
     * Message "what" value the Alipay worker thread uses when it posts its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_details);
        ButterKnife.bind(this);
        // Null if the intent has no "id" extra; the value is sent as it is in each request.
        id = getIntent().getStringExtra("id");
        baseHeader("订单详情");
        // The dialog stays up until the details callback dismisses it, on both success and error.
        progressDialogUtils.showDialog();
        // The popup is built once and reused; showPay only rebinds its two payment buttons.
        initPayPop(getWindow());
        loadRecordDetails();
    }

    /**
     * Builds the bottom payment sheet at the full display width, with a cancel item and a dismiss
     * listener that undoes the dimming applied by showPay.
     */
    private void initPayPop(Window window) {
        popView = View.inflate(mContext, R.layout.pop_pay, null);
        aliPay = popView.findViewById(R.id.pop_pay_ali);
        wxPay = popView.findViewById(R.id.pop_pay_wx);
        popCancel = popView.findViewById(R.id.pop_pay_cancel);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int mWith = wm.getDefaultDisplay().getWidth();
        popupWindow = new PopupWindow(popView, mWith, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With outside touches enabled, a non-null background (transparent here) is what lets a
        // tap outside close the popup on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupwind_membermanage);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Runs however the popup closes (cancel, an outside tap or a pay choice), so the 0.6 dim
        // set in showPay is always reset to full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setWindowBackground(window, 1.0f);
            }
        });
    }


    /**
     * Shows the sheet at the bottom of the activity and dims the window; the pay listeners are
     * replaced on every call, so they always use the orderId of the latest call.
     */
    private void showPay(final String orderId) {
        popupWindow.update();
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Dims the window only if the popup really appeared, so the dismiss listener has something
        // to undo.
        if (popupWindow.isShowing()) {
            WindowUtils.setWindowBackground(((Activity) mContext).getWindow(), 0.6f);
        }

        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request, so the window dimming is cleared while the network
                // call runs.
                popupWindow.dismiss();
                getAliPay(orderId);
            }
        });

        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                getWeChatPay(orderId);
            }
        });
    }

    /**
     * Posts the order id to the WeChat pay endpoint. On code 0, and only when WeChat is installed,
     * it fills a PayReq from the returned prepay fields and sends it through the SDK; the app id
     * and partner id come from constants, not from the response.
     */
    private void getWeChatPay(String orderId) {
        OkGo.<WXPayEntity>post(UriConstant.WX_PAY)
                .tag(this)
                .params("order_id", orderId)
                .execute(new JsonCallback<WXPayEntity>() {
                    @Override
                    public void onSuccess(Response<WXPayEntity> response) {
                        WXPayEntity data = response.body();
                        // A null body is ignored without any message.
                        if (data != null) {
                            // Code 0 means success, LOGIN_ERROR opens the single-login dialog, and
                            // any other code shows the server's message.
                            if (data.getCode() == 0) {
                                if (IsInstallWeChatOrAliPay.isWeixinAvilible(mContext)) {
                                    // The API object is created and registered with the app id
                                    // again on each successful response, before the request is
                                    // sent.
                                    api = WXAPIFactory.createWXAPI(mContext, UriConstant.WX_APP_ID);
                                    api.registerApp(UriConstant.WX_APP_ID);
                                    PayReq req = new PayReq();
                                    WXPayEntity.DataBean dataBean = data.getData();
                                    req.appId = UriConstant.WX_APP_ID;
                                    req.nonceStr = dataBean.getNonce_str().toString();
                                    req.packageValue = dataBean.getPackageX().toString();
                                    req.partnerId = UriConstant.WX_PARTNER_ID;
                                    req.prepayId = dataBean.getPrepay_id().toString();
                                    req.timeStamp = dataBean.getTimeStamp().toString();
                                    req.sign = dataBean.getSign().toString();
                                    // The sign type is fixed here and is not read from the
                                    // response.
                                    req.signType = "MD5";
                                    api.sendReq(req);
                                } else {
                                    ToastUtils.showShort("请先安装微信");
                                }
                            } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                                SingleLoginUtils.showDialog(mContext);
                            } else {
                                ToastUtils.showShort(data.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Response<WXPayEntity> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * Posts the order id to the Alipay endpoint and passes the first entry of the returned data
     * list to the SDK as the order string.
     */
    private void getAliPay(String orderId) {
        OkGo.<AliPayEntity>post(UriConstant.ALI_PAY)
                .tag(this)
                .params("order_id", orderId)
                .execute(new JsonCallback<AliPayEntity>() {
                    @Override
                    public void onSuccess(Response<AliPayEntity> response) {
                        AliPayEntity data = response.body();
                        if (data.getCode() == 0) {
                            // This local hides the orderInfo field; only the first list element is
                            // used.
                            final String orderInfo = data.getData().get(0);
                            // payV2 blocks while the Alipay flow runs, so it is called on a new
                            // thread, and its result map is sent to mHandler to be handled on the
                            // main thread.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask((Activity) mContext);
                                    // true lets the SDK show its own loading indicator during the
                                    // call.
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<AliPayEntity> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_BUTTON);
                    }
                });
    }

    /**
     * 订单详情
     */
    private void loadRecordDetails() {
        OkGo.<BaseEntity<RecordDetailsEntity>>post(UriConstant.RECORD_DETAILS)
                .tag(this)
                .params("order_id", id)
                .execute(new JsonCallback<BaseEntity<RecordDetailsEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<RecordDetailsEntity>> response) {
                        BaseEntity<RecordDetailsEntity> body = response.body();
                        // Dismissed before the code is checked, so the dialog closes for every
                        // server reply; onError also dismisses it for failed requests.
                        progressDialogUtils.dismissDialog();
                        if (body.getCode() == 0) {
                            // Only the orderDetails part is used; initData sets the listeners
                            // again each time, so a reload after a cancel simply replaces them.
                            initData(body.getData().getOrderDetails());
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<RecordDetailsEntity>> response) {
                        super.onError(response);
                        progressDialogUtils.dismissDialog();
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * Created during field initialisation on the activity's main thread, so messages from the
     * Alipay thread are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 9000 leads to the result screen; 4000, 6001 and 8000 each show their own
                    // toast (failed, cancelled, awaiting confirmation), and any other status shows
                    // a generic payment-error toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        // The result screen opens 100 ms later, while the OrderEvent below is
                        // posted right away.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(mContext, AliPayResultActivity.class);
                                startActivity(intent);
                            }
                        }, 100);
                        EventBus.getDefault().post(new OrderEvent());
                    } else if (resultStatus.equals("4000")) {
                        ToastUtils.showShort("支付失败");
                    } else if (resultStatus.equals("6001")) {
                        ToastUtils.showShort("取消支付");
                    } else if (resultStatus.equals("8000")) {
                        ToastUtils.showShort("支付结果确认中");
                    } else {
                        ToastUtils.showShort("支付错误");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Fills the views from the order. The address block appears only when order_type is "1".
     * pay_status chooses the buttons: "1" shows pay and cancel, "3" shows only confirm receipt,
     * and any other value hides both.
     */
    private void initData(RecordDetailsEntity.OrderDetailsBean data) {
        String order_type = data.getOrder_type();
        ll.setVisibility(order_type.equals("1") ? View.VISIBLE : View.GONE);
        if (order_type.equals("1")) {
            name.setText(data.getReceiving_address().getName());
            phone.setText(data.getReceiving_address().getPhone());
            address.setText(data.getReceiving_address().getProvince_name() + data.getReceiving_address().getCity_name() + data.getReceiving_address().getArea_name() + data.getReceiving_address().getAddress());
        }

        GlideUtils.loadImage(mContext, data.getGoods_pic(), img);
        StringBuffer stringBuffer = new StringBuffer();
        // Goods names are joined with no separator, for example ["A","B"] gives the title "AB".
        for (int i = 0; i < data.getGoods_name().size(); i++) {
            stringBuffer.append(data.getGoods_name().get(i));
        }
        title.setText(stringBuffer);
        // Both price fields show the same order_money with a ¥ prefix.
        allPrice.setText("¥" + data.getOrder_money());
        price.setText("¥" + data.getOrder_money());
        String pay_status = data.getPay_status();
        if (pay_status.equals("1")) {
            commit.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            commit.setText("去支付");
            cancel.setText("取消订单");

        } else if (pay_status.equals("3")) {
            commit.setVisibility(View.VISIBLE);
            commit.setText("确认收货");
            cancel.setVisibility(View.GONE);
            cancel.setText("取消订单");

        } else {
            commit.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);

        }
        // The click action is chosen from the button's current text, so the labels set above must
        // match these strings exactly; with any other label a click does nothing.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commit.getText().toString().equals("去支付")) {
                    // Uses the order id from the intent, not a value from the response.
                    showPay(id);
                } else if (commit.getText().toString().equals("确认收货")) {
                    confirmOrder(id);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder(id);
            }
        });
    }


    /**
     * 确认收货
     */
    private void confirmOrder(String orderId) {
        // On code 0 it shows a success toast and closes the screen; a null body is only logged,
        // and any other nonzero code except LOGIN_ERROR shows the generic error text.
        OkGo.<BaseEntity>post(UriConstant.CONFIRM_RECEIPT)
                .tag(this)
                .params("order_id", orderId)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body == null) {
                            LogUtil.LogD("OkGo", UriConstant.CONFIRM_RECEIPT + "报错");

                        } else {
                            if (body.getCode() == 0) {
                                ToastUtils.showShort("确认收货成功");
                                finish();
                            } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                                SingleLoginUtils.showDialog(mContext);
                            } else {
                                ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String orderId) {
        // On code 0 it posts an OrderEvent and reloads the details, so initData redraws the
        // buttons for the new pay_status; no progress dialog appears for this reload, because
        // showDialog is only called in onCreate.
        OkGo.<BaseEntity>post(UriConstant.CANCEL_ORDER)
                .tag(this)
                .params("order_id", orderId)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body == null) {
                            LogUtil.LogD("OkGo", UriConstant.CANCEL_ORDER + "报错");

                        } else {
                            if (body.getCode() == 0) {
                                EventBus.getDefault().post(new OrderEvent());
                                loadRecordDetails();
                            } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                                SingleLoginUtils.showDialog(mContext);
                            } else {
                                ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                            }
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
