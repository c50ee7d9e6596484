/*
 * Shows the user's orders of one status type as a paged list with pull-to-refresh and load-more,
 * and lets the user pay for, cancel or confirm receipt of an order from its row. lazyFetchData
 * wires up the adapter, click handlers, refresh listener and payment popup once, then calls
 * loadRecordList. That method posts page, limit and type, and either replaces or appends rows
 * depending on isLoadMore. Refresh, load-more, the OrderEvent subscriber and the cancel and
 * confirm callbacks each set page and isLoadMore before loading. Paying opens a bottom popup that
 * fetches WeChat or Alipay order data; Alipay runs on a worker thread and reports back through
 * mHandler.
 */
package com.calrato.autoline.module.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseFragment;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.AliPayEntity;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.PayResult;
import com.calrato.autoline.module.entity.RecordEntity;
import com.calrato.autoline.module.entity.WXPayEntity;
import com.calrato.autoline.module.event.OrderEvent;
import com.calrato.autoline.module.ui.activity.AliPayResultActivity;
import com.calrato.autoline.module.ui.activity.RecordDetailsActivity;
import com.calrato.autoline.module.ui.adapter.MyRecordAdapter;
import com.calrato.autoline.utils.IsInstallWeChatOrAliPay;
import com.calrato.autoline.utils.LogUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.WindowUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRecordFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; releasing it nulls
     * recyclerView and refreshLayout.
     */
    Unbinder unbinder;

    @BindView(R.id.my_record_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.my_record_refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the "type" argument in lazyFetchData, defaulting to 0, and sent as order_status on
     * every list request, so one fragment instance only ever lists one status.
     */
    private int type;

    private MyRecordAdapter mAdapter;

    /**
     * Pages start at 1. A refresh resets page to 1, and load more adds one (taken back if the load
     * fails). With limit 10, two load-mores after a refresh ask for page 3, the third block of 10.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Read inside the response callback, not when the request is sent, so it decides whether rows
     * are replaced or appended and which finish call and page rollback apply. Every caller sets it
     * immediately before calling loadRecordList.
     */
    private boolean isLoadMore = false;

    private PopupWindow popupWindow;
    private View popView;
    private View aliPay, wxPay, cancel;
    /**
     * Created and registered again on every successful WeChat payment request, so the previous
     * instance is simply replaced.
     */
    private IWXAPI api;
    private String orderInfo = "";

    //用于返回支付宝是否支付成功的标记
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Stores the type in the arguments bundle instead of a field, so the value survives the
     * fragment being recreated; lazyFetchData reads it back under the same "type" key.
     */
    public static MyRecordFragment getInstance(int type) {
        MyRecordFragment fragment = new MyRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_record;
    }

    /**
     * Registers this fragment with EventBus so that getOrderEvent receives OrderEvent posts from
     * elsewhere in the app.
     */
    @Override
    protected void initEvent() {
        super.initEvent();
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * 收到刷新列表的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrderEvent(OrderEvent event) {
        LogUtil.LogD("OrderEvent", "收到刷新订单列表的消息");
        isLoadMore = false;
        page = 1;
        loadRecordList();
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // Setup runs only while the inherited isLoad flag is false, so repeated lazy fetches don't
        // rebuild the adapter, reattach listeners or create another popup.
        if (!isLoad) {
            type = getArguments().getInt("type", 0);

            mAdapter = new MyRecordAdapter(R.layout.item_my_record, new ArrayList<>());
            recyclerView.setAdapter(mAdapter);
            // The empty view appears whenever the adapter holds no rows, for example after a
            // refresh returns an empty order list.
            mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));

            // The clicked child view and the row's pay_status select the action together. On the
            // "other" button, status "1" opens the payment popup. On the "mine" button, "1"
            // cancels the order and "3" confirms receipt. Every other combination does nothing.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    RecordEntity.OrderListBean item = mAdapter.getItem(position);
                    String pay_status = item.getPay_status();

                    switch (view.getId()) {
                        case R.id.item_my_record_other:
                            if (pay_status.equals("1")) {//支付订单
                                showPay(item.getOrder_id());
                            }
                            break;
                        case R.id.item_my_record_mine:
                            if (pay_status.equals("1")) {//取消订单
                                cancelOrder(item.getOrder_id());
                            } else if (pay_status.equals("3")) {//确认收货
                                confirmOrder(item.getOrder_id());
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            // Tapping anywhere else on a row opens the details screen, passing the order_id under
            // the "id" extra.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent it = new Intent(mContext, RecordDetailsActivity.class);
                    it.putExtra("id", mAdapter.getItem(position).getOrder_id());
                    startActivity(it);
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            // Load-more advances page before requesting, and refresh resets it to 1. For example,
            // after a refresh shows page 1, a pull-up asks for page 2 and appends its rows.
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    isLoadMore = true;
                    page += 1;
                    loadRecordList();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    isLoadMore = false;
                    page = 1;
                    loadRecordList();
                }
            });

            // The popup is built once and keeps the host Activity's window so it can undo the
            // dimming on dismiss; mContext must be an Activity for these casts to work.
            initPayPop(((Activity) mContext).getWindow());

            // First load, using page 1 and isLoadMore false from the field defaults.
            loadRecordList();
        }
    }

    /**
     * Builds the payment popup at full display width and wrap-content height. Its dismiss listener
     * resets the window background to 1f, so every way of closing it (cancel, a payment button, or
     * a touch outside) undoes the 0.6f dimming that showPay applies.
     */
    private void initPayPop(Window window) {
        popView = View.inflate(mContext, R.layout.pop_pay, null);
        aliPay = popView.findViewById(R.id.pop_pay_ali);
        wxPay = popView.findViewById(R.id.pop_pay_wx);
        cancel = popView.findViewById(R.id.pop_pay_cancel);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int mWith = wm.getDefaultDisplay().getWidth();

        popupWindow = new PopupWindow(popView, mWith, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, combined with focusable and outside-touchable, lets a
        // touch outside the popup dismiss it without drawing anything behind the popup's own
        // layout.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupwind_membermanage);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setWindowBackground(window, 1f);
            }
        });
    }

    /**
     * The payment buttons' listeners are replaced on every call and capture orderId, so they
     * always act on the order from the most recent click. Each button dismisses the popup, which
     * also restores the window brightness, before sending its request.
     */
    private void showPay(String orderId) {
        popupWindow.update();
        //设置PopupWindow的显示以及位置
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // The window is dimmed only if showAtLocation actually displayed the popup.
        if (popupWindow.isShowing()) {
            WindowUtils.setWindowBackground(((Activity) mContext).getWindow(), 0.6f);
        }

        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭
                popupWindow.dismiss();

                getAliPay(orderId);
            }
        });

        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭
                popupWindow.dismiss();

                getWeChatPay(orderId);
            }
        });

    }

    /**
     * 调用微信支付接口
     */
    private void getWeChatPay(String orderId) {
        // Posts the order_id and, when the code is 0 and WeChat is installed, fills a PayReq from
        // the server's nonce, package, prepay id, timestamp and sign, plus the app and partner IDs
        // from UriConstant. A LOGIN_ERROR code shows the login dialog, and any other code toasts
        // the server message. A null body does nothing. The payment result is not handled in this
        // class.
        OkGo.<WXPayEntity>post(UriConstant.WX_PAY).tag(this)
                .params("order_id", orderId)
                .execute(new JsonCallback<WXPayEntity>() {
                    @Override
                    public void onSuccess(Response<WXPayEntity> response) {
                        WXPayEntity data = response.body();
                        if (data != null) {
                            if (data.getCode() == 0) {
                                //如果安装了微信
                                if (IsInstallWeChatOrAliPay.isWeixinAvilible(mContext)) {
                                    api = WXAPIFactory.createWXAPI(mContext, UriConstant.WX_APP_ID);
                                    // The app is registered with WeChat before sendReq, using the
                                    // same app id that is placed in the request.
                                    api.registerApp(UriConstant.WX_APP_ID);

                                    final PayReq req = new PayReq();

                                    WXPayEntity.DataBean dataBean = data.getData();

                                    //appId
                                    req.appId = UriConstant.WX_APP_ID;
                                    //随机字符串
                                    req.nonceStr = dataBean.getNonce_str().toString();
                                    //扩展字段
                                    req.packageValue = dataBean.getPackageX().toString();
                                    //商家ID
                                    req.partnerId = UriConstant.WX_PARTNER_ID;
                                    //预支付订单
                                    req.prepayId = dataBean.getPrepay_id().toString();
                                    //时间戳
                                    req.timeStamp = dataBean.getTimeStamp().toString();
                                    //签名
                                    req.sign = dataBean.getSign().toString();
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
     * 调用支付宝支付接口
     */
    private void getAliPay(String orderId) {
        // On code 0, the first element of the data list is taken as the signed order string that
        // is handed to the Alipay SDK. LOGIN_ERROR and other codes are handled the same way as in
        // getWeChatPay.
        OkGo.<AliPayEntity>post(UriConstant.ALI_PAY).tag(this)
                .params("order_id", orderId)
                .execute(new JsonCallback<AliPayEntity>() {
                    @Override
                    public void onSuccess(Response<AliPayEntity> response) {
                        AliPayEntity data = response.body();
                        if (data.getCode() == 0) {

                            //服务端返回的订单信息
                            String orderInfo = data.getData().get(0);

                            // payV2 blocks until the user finishes in Alipay, so it runs on a new
                            // thread. The result map goes back as an SDK_PAY_FLAG Message to
                            // mHandler, which handles it on the thread whose looper it was created
                            // with.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    //构造PayTask对象
                                    PayTask alipay = new PayTask((Activity) mContext);
                                    //调用支付接口，获取支付结果
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 在子线程中调用支付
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
     * Created without a looper argument, so it handles messages on the thread that constructed the
     * fragment. A "9000" status opens AliPayResultActivity after 100 ms, and "4000", "6001" and
     * "8000" each show their own toast. Any other status shows the generic error toast. Messages
     * with any other what value are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent it = new Intent(mContext, AliPayResultActivity.class);
                                startActivity(it);
                            }
                        }, 100);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (resultStatus.equals("4000")) {
                            ToastUtils.showShort("支付失败");
                        } else if (resultStatus.equals("6001")) {
                            ToastUtils.showShort("取消支付");
                        } else if (resultStatus.equals("8000")) {
                            ToastUtils.showShort("支付结果确认中");
                        } else {
                            ToastUtils.showShort("支付错误");
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 取消订单
     */
    private void cancelOrder(String orderId) {
        OkGo.<BaseEntity>post(UriConstant.CANCEL_ORDER).tag(this)
                .params("order_id", orderId)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body == null) {
                            LogUtil.LogD("OkGo", UriConstant.CANCEL_ORDER + "报错");
                        } else {
                            if (body.getCode() == 0) {
                                ToastUtils.showShort("取消订单成功");

                                // page and isLoadMore are reset before loading, because the
                                // callback reads them when the response arrives.
                                page = 1;
                                isLoadMore = false;
                                loadRecordList();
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
     * 确认收货
     */
    private void confirmOrder(String orderId) {
        OkGo.<BaseEntity>post(UriConstant.CONFIRM_RECEIPT).tag(this)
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

                                page = 1;
                                isLoadMore = false;
                                loadRecordList();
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
     * Requests one page of size limit for the current type. A zero code hands the order list to
     * the adapter. Any other code first shows the login dialog or the server message, then ends
     * the spinner as failed.
     */
    private void loadRecordList() {
        OkGo.<BaseEntity<RecordEntity>>post(UriConstant.MY_RECORD_LIST).tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("order_status", type)
                .execute(new JsonCallback<BaseEntity<RecordEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<RecordEntity>> response) {
                        BaseEntity<RecordEntity> data = response.body();
                        // The views may already be unbound if the response arrives after
                        // onDestroyView.
                        if (refreshLayout == null) {
                            return;
                        }
                        if (data.getCode() == 0) {
                            if (!isLoadMore) {
                                refreshLayout.finishRefresh();

                                // On a refresh, setNewData replaces everything shown. On a
                                // load-more, addData appends the new page after the existing rows.
                                mAdapter.setNewData(data.getData().getOrderList());
                            } else {
                                refreshLayout.finishLoadMore();

                                mAdapter.addData(data.getData().getOrderList());
                            }
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        // Runs after either message branch, so a LOGIN_ERROR response also stops
                        // the spinner. On a failed load-more, for example for page 4, page goes
                        // back to 3, so the next pull-up asks for page 4 again.
                        if (data.getCode() != 0) {
                            if (!isLoadMore) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                page -= 1;
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<RecordEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);

                        // The rollback and finish calls are skipped if the views were already
                        // unbound, so page keeps its advanced value in that case.
                        if (refreshLayout != null) {
                            if (!isLoadMore) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                page -= 1;
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                    }
                });
    }

    /**
     * ButterKnife.bind fills recyclerView and refreshLayout from the inflated root. lazyFetchData
     * uses these fields, so the binding must happen before it runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Unbinding nulls the bound views, which is what the list callbacks test before touching
     * refreshLayout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
