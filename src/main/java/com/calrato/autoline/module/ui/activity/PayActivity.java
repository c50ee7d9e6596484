/*
 * Shows an order confirmation screen for one goods item and takes payment through either the
 * Alipay or the WeChat SDK. onCreate reads the goods id and order type from the intent and loads
 * the order details and the default address from the server. It also registers with EventBus so
 * that address and voucher choices can update user_address_id, juanId and the price label. A pay
 * button first posts PRODUCE_ORDER with those values, then asks the server for payment parameters
 * for the new order id and hands them to the chosen SDK. Alipay runs on a worker thread and
 * reports its result through mHandler.
 */
package com.calrato.autoline.module.ui.activity;

import android.app.Activity;
import android.content.Intent;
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

import com.alipay.sdk.app.PayTask;
import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.AliPayEntity;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.OrderDetailsEntity;
import com.calrato.autoline.module.entity.PayResult;
import com.calrato.autoline.module.entity.ProduceOrderEntity;
import com.calrato.autoline.module.entity.WXPayEntity;
import com.calrato.autoline.module.event.AddressEvent;
import com.calrato.autoline.module.event.JuanEvent;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.IsInstallWeChatOrAliPay;
import com.calrato.autoline.utils.LogUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {

    @BindView(R.id.confirm_record_title)
    TextView title;
    @BindView(R.id.confirm_record_content)
    TextView content;
    @BindView(R.id.confirm_record_img)
    ImageView img;
    @BindView(R.id.confirm_record_allPrice)
    TextView allPrice;
    @BindView(R.id.confirm_record_price)
    TextView price;
    @BindView(R.id.confirm_record_wxPay)
    StateButton wxPay;
    @BindView(R.id.confirm_record_aliPay)
    StateButton aliPay;
    @BindView(R.id.pay_name)
    TextView name;
    @BindView(R.id.pay_address)
    TextView address;
    @BindView(R.id.pay_phone)
    TextView phone;
    @BindView(R.id.confirm_record_juan)
    TextView juanTv;
    @BindView(R.id.pay_addressLinear)
    LinearLayout addressLinear;
    @BindView(R.id.confirm_record_juanLinear)
    LinearLayout juanLinear;
    /**
     * goodsId and type come from the intent extras "id" and "type" and are sent unchanged to both
     * the details request and order creation.
     */
    private String goodsId, type;
    /**
     * The chosen address id is set by the details response or by an AddressEvent, and is reset to
     * "" when the server's address has no phone; both pay buttons refuse to create an order while
     * it is null or empty.
     */
    private String user_address_id;
    private IWXAPI api;
    private int payType; //1 支付宝  2 微信
    /**
     * Voucher id from the last JuanEvent; it stays null until one arrives and is sent as ticket_id
     * as it stands.
     */
    private String juanId;
    /**
     * Undiscounted price from the details response, 0 until that response arrives; each voucher is
     * subtracted from this base, so choosing a second voucher replaces the first discount rather
     * than adding to it.
     */
    private float present_price;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);

        goodsId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        baseHeader("确认订单");
        initView();

        getOrderInfo(goodsId, type);

        // Registration lets AddressEvent and JuanEvent posts reach the two handlers below, which
        // run on the main thread because they touch views.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddressEvent(AddressEvent event) {
        name.setText(event.getName());
        StringBuffer stringBuffer = new StringBuffer();
        // 手机号中间四位用 * 遮挡
        if (event.getPhone().length() == 11) {
            String head = event.getPhone().substring(0, 3);
            String tail = event.getPhone().substring(7, 11);
            stringBuffer.append(head + "****" + tail);
        }
        phone.setText(stringBuffer);
        address.setText(event.getAddress());
        LogUtil.LogD("Address", "收到AddressId:" + event.getId());
        user_address_id = event.getId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getJuanEvent(JuanEvent event) {
        juanId = event.getItem().getId();
        juanTv.setText(TextUtils.isEmpty(event.getItem().getName())?"暂无代金劵":event.getItem().getName());

        if (!TextUtils.isEmpty(String.valueOf(present_price))){
            // Example: present_price 99.0 and voucher value "20" shows 79.0元; value "120" gives
            // -21.0, which is clamped to 0元. A value that is not numeric makes Float.valueOf throw
            // NumberFormatException.
            float discounted = present_price - Float.valueOf(event.getItem().getValue());
            price.setText(discounted>0?discounted+"元":"0元");
        }
    }

    private void initView() {
        // Both pay buttons set payType before the address check and pass it to produceOrder, which
        // picks the payment request from it.
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                if (TextUtils.isEmpty(user_address_id)) {
                    ToastUtils.showShort("请选择收货信息");
                } else {
                    produceOrder(goodsId, type, user_address_id,payType);
                }
            }
        });

        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                if (TextUtils.isEmpty(user_address_id)) {
                    ToastUtils.showShort("请选择收货信息");
                } else {
                    produceOrder(goodsId, type, user_address_id,payType);
                }
            }
        });

        addressLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, AddressActivity.class);
                // The chosen address is not returned as an activity result; it arrives later
                // through getAddressEvent.
                it.putExtra("type", 1);
                startActivity(it);
            }
        });

        juanLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The voucher choice comes back through getJuanEvent, not as an activity result.
                Intent it = new Intent(mContext, PayJuanActivity.class);
                startActivity(it);
            }
        });
    }

    /**
     * 生成购买商品的订单
     */
    private void produceOrder(String goods_id, String order_type, String user_address_id,int payType) {
        // Order creation must succeed before any payment request, because the payment calls need
        // the server's new order id. Code 0 continues to Alipay for payType 1 and to WeChat
        // otherwise, LOGIN_ERROR opens the login dialog, and any other code shows the server
        // message. tag(this) groups the request under this activity for OkGo's cancel-by-tag.
        OkGo.<BaseEntity<ProduceOrderEntity>>post(UriConstant.PRODUCE_ORDER)
                .tag(this)
                .params("goods_id", goods_id)
                .params("order_type", order_type)
                .params("user_address_id", user_address_id)
                .params("ticket_id",juanId)
                .execute(new JsonCallback<BaseEntity<ProduceOrderEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<ProduceOrderEntity>> response) {
                        BaseEntity<ProduceOrderEntity> data = response.body();
                        if (data.getCode() == 0) {
                            if (payType==1){
                                // Concatenating with "" turns the returned id into the string form
                                // the payment request sends as order_id.
                                getAliPay("" + data.getData().getId());
                            }else {
                                getWeChatPay("" + data.getData().getId());
                            }

                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<ProduceOrderEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    //填充订单详情数据
    private void getOrderInfo(String goods_id, String order_type) {
        // Fills the product card and prices and, when the response carries an address, the
        // delivery block. It uses the same three-way handling of code 0, LOGIN_ERROR and other
        // codes as produceOrder.
        OkGo.<BaseEntity<OrderDetailsEntity>>post(UriConstant.ORDER_DETAILS)
                .tag(this)
                .params("goods_id", goods_id)
                .params("order_type", order_type)
                .execute(new JsonCallback<BaseEntity<OrderDetailsEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<OrderDetailsEntity>> response) {
                        BaseEntity<OrderDetailsEntity> data = response.body();
                        if (data.getCode() == 0) {
                            OrderDetailsEntity.GoodsDataBean goodsData = data.getData().getGoodsData();
                            GlideUtils.loadImage(mContext, goodsData.getGoods_pic(), img);
                            StringBuffer sb = new StringBuffer();
                            // The goods name comes as a list, and its pieces are joined with no
                            // separator into the title.
                            for (int i = 0; i < goodsData.getGoods_name().size(); i++) {
                                sb.append(goodsData.getGoods_name().get(i));
                            }
                            title.setText(sb);
                            // Saved so that getJuanEvent can recompute the discounted price later.
                            present_price = goodsData.getPresent_price();
                            price.setText(goodsData.getPresent_price() + "元");
                            allPrice.setText(goodsData.getPresent_price() + "元");

                            // With no address object in the response, the labels keep their layout
                            // text and user_address_id stays null, so payment is blocked until an
                            // address is chosen.
                            if (data.getData().getUserAddress() != null) {
                                String addressPhone = data.getData().getUserAddress().getPhone();
                                StringBuffer stringBuffer = new StringBuffer();
                                // An address without a phone is treated as no address at all and
                                // clears the selection.
                                if (TextUtils.isEmpty(addressPhone)) {
                                    name.setText("");
                                    phone.setText("");
                                    address.setText("请添加收货地址");
                                    user_address_id = "";
                                } else {
                                    if (addressPhone.length() == 11) {
                                        String head = addressPhone.substring(0, 3);
                                        String tail = addressPhone.substring(7, 11);
                                        stringBuffer.append(head + "****" + tail);
                                    }
                                    name.setText(data.getData().getUserAddress().getName());
                                    phone.setText(stringBuffer);
                                    address.setText(data.getData().getUserAddress().getAddress());
                                    user_address_id = data.getData().getUserAddress().getId();
                                }
                            }
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<OrderDetailsEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    //调用微信支付
    private void getWeChatPay(String orderId) {
        // Requests WeChat prepay parameters for the order and opens WeChat with them, but only if
        // WeChat is installed.
        OkGo.<WXPayEntity>post(UriConstant.WX_PAY)
                .tag(this)
                .params("order_id",orderId)
                .execute(new JsonCallback<WXPayEntity>() {
                    @Override
                    public void onSuccess(Response<WXPayEntity> response) {
                        WXPayEntity data = response.body();
                        // A null body is ignored silently in this callback.
                        if (data != null) {
                            if (data.getCode() == 0) {
                                if (IsInstallWeChatOrAliPay.isWeixinAvilible(mContext)) {
                                    // The API object is created and registered with the app id
                                    // only on this path and is kept in the api field.
                                    api = WXAPIFactory.createWXAPI(mContext, UriConstant.WX_APP_ID);
                                    api.registerApp(UriConstant.WX_APP_ID);

                                    PayReq req = new PayReq();
                                    WXPayEntity.DataBean dataBean = data.getData();
                                    // appId and partnerId come from constants and the rest from
                                    // the server response; sign is copied as received, with
                                    // signType fixed to MD5.
                                    req.appId = UriConstant.WX_APP_ID;
                                    req.nonceStr = dataBean.getNonce_str().toString();
                                    req.packageValue = dataBean.getPackageX().toString();
                                    req.partnerId = UriConstant.WX_PARTNER_ID;
                                    req.prepayId = dataBean.getPrepay_id().toString();
                                    req.timeStamp = dataBean.getTimeStamp().toString();
                                    req.sign = dataBean.getSign().toString();
                                    req.signType = "MD5";
                                    // sendReq only hands the request to WeChat; this method never
                                    // receives the payment outcome.
                                    api.sendReq(req);
                                }else {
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

    //调用支付宝支付
    private void getAliPay(String orderId) {
        // Requests the signed Alipay order string for the order and launches the Alipay SDK with
        // it.
        OkGo.<AliPayEntity>post(UriConstant.ALI_PAY)
                .tag(this)
                .params("order_id",orderId)
                .execute(new JsonCallback<AliPayEntity>() {
                    @Override
                    public void onSuccess(Response<AliPayEntity> response) {
                        AliPayEntity data = response.body();
                        if (data.getCode() == 0) {
                            // The first element of the data list is taken as the complete order
                            // string passed to payV2.
                            String orderInfo = data.getData().get(0);
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 blocks until the user finishes in Alipay, so it runs
                                    // on a new thread instead of the main thread; true asks the
                                    // SDK to show its loading indicator.
                                    PayTask alipay = new PayTask((Activity) mContext);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // The result map goes to mHandler so that the UI reaction runs
                                    // on the thread that owns the handler.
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
                        // This error path shows ERROR_BUTTON, while the other requests show
                        // ERROR_CONTEXT.
                        ToastUtils.showShort(UriConstant.ERROR_BUTTON);
                    }
                });
    }

    /**
     * The message code that links the pay thread to the case handled in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;


    private String orderInfo = "";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the toasts and startActivity calls below run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 判断 resultStatus 为 9000 则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    if (resultStatus.equals("9000")) {
                        // On success, after a 100 ms delay, the screen opens AliPayResultActivity
                        // and finishes itself, which removes the paid order screen from the back
                        // stack.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent it = new Intent(mContext, AliPayResultActivity.class);
                                startActivity(it);
                                finish();
                            }
                        },100);


                    } else if (resultStatus.equals("4000")) { //系统异常
                        ToastUtils.showShort("支付失败");
                    } else if (resultStatus.equals("6001")) { //用户取消付款
                        ToastUtils.showShort("取消支付");
                    } else if (resultStatus.equals("8000")) { //正在处理中
                        ToastUtils.showShort("支付结果确认中");
                    } else {
                        // 其他值视为支付错误
                        ToastUtils.showShort("支付错误");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };




}
