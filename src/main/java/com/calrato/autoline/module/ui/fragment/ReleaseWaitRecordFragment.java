/*
 * Shows a paged list of waiting shipment records, filtered by the order status passed in when the
 * fragment is created, and lets the user cancel a record or pay for it. Pull-to-refresh,
 * load-more, onResume and a successful cancel all call loadReleaseWaitList. That method shares
 * page and isLoadMore with its callers to decide whether the result replaces the list or extends
 * it. Paying runs as a chain: the bottom popup picks a method, produceOrder creates an order for
 * the record, then getAliPay or getWeChatPay fetches the server's pay parameters and hands them to
 * the payment SDK. Alipay results come back through mHandler.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseFragment;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.AliPayEntity;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.PayResult;
import com.calrato.autoline.module.entity.ProduceOrderEntity;
import com.calrato.autoline.module.entity.WXPayEntity;
import com.calrato.autoline.module.entity.WaitRecord2Entity;
import com.calrato.autoline.module.ui.activity.AliPayResultActivity;
import com.calrato.autoline.module.ui.adapter.ReleaseWaitRecordAdapter;
import com.calrato.autoline.utils.IsInstallWeChatOrAliPay;
import com.calrato.autoline.utils.ProgressDialogUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.WindowUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

/**
 * 待发布记录
 */

public class ReleaseWaitRecordFragment extends BaseFragment {

    /**
     * ReleaseWaitRecordFragment_ViewBinding fills these three views from the inflated layout, and
     * its unbind sets them back to null.
     */
    @BindView(R.id.address_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.address_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_topmenu)
    RelativeLayout layoutTopmenu;

    private ReleaseWaitRecordAdapter mAdapter;
    /**
     * page starts at 1 and goes up by one on each load-more. A failed load-more steps it back, so
     * the same page is asked for next time. limit is the page size sent with every list request.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * True while the current list request came from load-more. A successful response is then
     * appended and ends the load-more animation, instead of replacing the list and ending the
     * refresh.
     */
    private boolean isLoadMore = false;
    /**
     * Sent as order_status. initView overwrites it from the "type" argument, so the initial 1 only
     * holds before setup.
     */
    private int orderStatus = 1;
    private ProgressDialogUtils progressDialogUtils;

    /**
     * Stores type in the arguments, where initView reads it back. The fragment must be created
     * through this method or have an equivalent "type" argument.
     */
    public static ReleaseWaitRecordFragment getInstance(int type) {
        ReleaseWaitRecordFragment fragment = new ReleaseWaitRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        // Reuses the address list layout; initView hides its top menu because this screen does not
        // use it.
        return R.layout.activity_address;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        layoutTopmenu.setVisibility(View.GONE);
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // Setup and the first load run only while isLoad is false, so the listeners, adapter and
        // popup are built once.
        if (!isLoad) {
            initView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can come before lazyFetchData has built the adapter, so the reload is skipped
        // until setup is done. After that it reloads page 1 in place of the list.
        if (mAdapter != null && refreshLayout != null) {
            isLoadMore = false;
            page = 1;
            loadReleaseWaitList();
        }
    }

    private void initView() {
        orderStatus = getArguments().getInt("type");
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page moves forward before the request is sent; the failure paths in
                // loadReleaseWaitList undo this step.
                isLoadMore = true;
                page++;
                loadReleaseWaitList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, and its result replaces the whole list.
                isLoadMore = false;
                page = 1;
                loadReleaseWaitList();
            }
        });
        // The adapter starts with an empty list; rows arrive only through loadReleaseWaitList.
        mAdapter = new ReleaseWaitRecordAdapter(R.layout.item_release_wait_record, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(mContext, R.layout.base_empty, null));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WaitRecord2Entity.SubstituteShipmentListBean item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_release_wait_record_pay:
                        // The button's label decides whether a tap opens the pay popup, so a row
                        // whose pay button shows any other text ignores the tap.
                        if (((TextView) view).getText().equals("去支付")) {
                            showPay(item.getDeliver_id());
                        }
                        break;
                    case R.id.item_release_wait_record_cancel:
                        // There is no confirmation step before cancelling; a successful cancel
                        // rebuilds the list from page 1.
                        cancelRecord(item.getDeliver_id());
                        break;

                    default:
                        break;
                }
            }
        });
        progressDialogUtils = new ProgressDialogUtils(mContext);
        // mContext must be the hosting Activity, because its window is dimmed while the pay popup
        // shows and restored when the popup closes.
        initPayPop(((Activity) mContext).getWindow());
        loadReleaseWaitList();
    }

    private void loadReleaseWaitList() {
        // Tagging the request with this fragment lets pending requests be cancelled by that tag
        // through OkGo.
        OkGo.<BaseEntity<WaitRecord2Entity>>post(UriConstant.MY_RELEASE_WAIT_LIST)
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("order_status", orderStatus)
                .execute(new JsonCallback<BaseEntity<WaitRecord2Entity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<WaitRecord2Entity>> response) {
                        BaseEntity<WaitRecord2Entity> data = response.body();
                        // Code 0 means success. LOGIN_ERROR opens the login dialog, and any other
                        // code shows the server's message.
                        if (data.getCode() == 0) {
                            if (isLoadMore) {
                                refreshLayout.finishLoadMore();
                                mAdapter.addData(data.getData().getSubstituteShipmentList());
                            } else {
                                refreshLayout.finishRefresh();
                                mAdapter.setNewData(data.getData().getSubstituteShipmentList());
                            }
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        // Any non-zero code also ends the refresh or load-more as failed, and a
                        // failed load-more steps page back. For example, a failure while asking
                        // for page 3 leaves page at 2, so the next load-more asks for page 3
                        // again.
                        if (data.getCode() != 0) {
                            if (isLoadMore) {
                                page--;
                                refreshLayout.finishLoadMore(false);
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<WaitRecord2Entity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        // A network failure undoes the page step in the same way as a non-zero
                        // code.
                        if (isLoadMore) {
                            page--;
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
    }


    /**
     * Cancels one record by its deliver id. On success it reloads page 1 so the list is rebuilt
     * from the server; any failure only shows a toast.
     */
    private void cancelRecord(String deliver_id) {
        OkGo.<BaseEntity>post(UriConstant.CANCEL_WAIT_RECORD)
                .tag(this)
                .params("deliver_id", deliver_id)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body.getCode() == 0) {
                            isLoadMore = false;
                            page = 1;
                            loadReleaseWaitList();
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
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
     * Creates an order for the record, passing the deliver id as goods_id. On success the new
     * order id goes to the Alipay path when payType is 1 and to WeChat for any other value. The
     * progress dialog opened by the popup click is dismissed on both success and error.
     */
    private void produceOrder(String goods_id, String order_type, final int payType) {
        OkGo.<BaseEntity<ProduceOrderEntity>>post(UriConstant.PRODUCE_ORDER)
                .tag(this)
                .params("goods_id", goods_id)
                .params("order_type", order_type)
                .execute(new JsonCallback<BaseEntity<ProduceOrderEntity>>() {

                    @Override
                    public void onSuccess(Response<BaseEntity<ProduceOrderEntity>> response) {
                        BaseEntity<ProduceOrderEntity> data = response.body();
                        progressDialogUtils.dismissDialog();
                        if (data.getCode() == 0) {
                            if (payType == 1) {
                                // Concatenating an empty string turns the id into the String that
                                // the pay request expects.
                                getAliPay(data.getData().getId() + "");
                            } else {
                                getWeChatPay(data.getData().getId() + "");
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
                        progressDialogUtils.dismissDialog();
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * initPayPop builds these once and every row shares them; showPay rebinds the two payment
     * buttons each time the popup opens.
     */
    private View popView, aliPay, wxPay, cancel;
    private PopupWindow popupWindow;

    private void initPayPop(final Window window) {
        popView = View.inflate(mContext, R.layout.pop_pay, null);
        aliPay = popView.findViewById(R.id.pop_pay_ali);
        wxPay = popView.findViewById(R.id.pop_pay_wx);
        cancel = popView.findViewById(R.id.pop_pay_cancel);


        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int mWith = wm.getDefaultDisplay().getWidth();
        // The popup spans the full display width and takes the height of its content.
        popupWindow = new PopupWindow(popView, mWith, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Giving the popup a background drawable, here a transparent one, lets the outside-touch
        // setting close it when the user touches around it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupwind_membermanage);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Every way of closing the popup ends here, whether by the cancel button, an outside touch
        // or a pay button, and full window opacity is restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setWindowBackground(window, 1.0f);
            }
        });
    }

    private void showPay(final String deliverId) {
        // update() applies the popup settings before it is shown. The window is dimmed to 0.6 only
        // if the show took effect, and the dismiss listener brings it back to 1.0.
        popupWindow.update();
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        if (popupWindow.isShowing()) {
            WindowUtils.setWindowBackground(((Activity) mContext).getWindow(), 0.6f);
        }
        // The listeners are replaced on every call so they capture the deliverId of the row just
        // tapped. Each click shows the progress dialog, closes the popup and orders with type "4",
        // using payType 1 for Alipay and 2 for WeChat.
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialogUtils.showDialog();
                popupWindow.dismiss();
                produceOrder(deliverId, "4", 1);
            }
        });
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialogUtils.showDialog();
                popupWindow.dismiss();
                produceOrder(deliverId, "4", 2);
            }
        });
    }

    private IWXAPI api;

    /**
     * Fetches WeChat pay parameters for an order and sends a PayReq when WeChat is installed;
     * otherwise it asks the user to install it. A null body is ignored, and nothing here waits for
     * the WeChat result.
     */
    private void getWeChatPay(String orderId) {

        OkGo.<WXPayEntity>post(UriConstant.WX_PAY)
                .tag(this)
                .params("order_id", orderId)
                .execute(new JsonCallback<WXPayEntity>() {
                    @Override
                    public void onSuccess(Response<WXPayEntity> response) {
                        WXPayEntity data = response.body();
                        if (data != null) {
                            if (data.getCode() == 0) {
                                if (IsInstallWeChatOrAliPay.isWeixinAvilible(mContext)) {
                                    // The API object is created and registered with the app id on
                                    // every payment, before the request is sent.
                                    api = WXAPIFactory.createWXAPI(mContext, UriConstant.WX_APP_ID);
                                    api.registerApp(UriConstant.WX_APP_ID);
                                    PayReq req = new PayReq();
                                    WXPayEntity.DataBean dataBean = data.getData();
                                    // appId and partnerId come from constants. The nonce, package,
                                    // prepay id, timestamp and sign all come from the server
                                    // response, and signType is set to MD5.
                                    req.appId = UriConstant.WX_APP_ID;
                                    req.nonceStr = dataBean.getNonce_str().toString();
                                    req.packageValue = dataBean.getPackageX().toString();
                                    req.partnerId = UriConstant.WX_PARTNER_ID;
                                    req.prepayId = dataBean.getPrepay_id().toString();
                                    req.timeStamp = dataBean.getTimeStamp().toString();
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
     * The what value that marks Alipay result messages, so mHandler can tell them apart from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String orderInfo = "";

    /**
     * Fetches the Alipay order string, the first element of data, and runs the payment on a new
     * thread because payV2 blocks until the Alipay flow returns. The result map is then sent to
     * mHandler.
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
                            final String orderInfo = data.getData().get(0);
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask((Activity) mContext);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    // The raw result map travels in msg.obj, and the handler wraps
                                    // it in PayResult.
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
     * Built with the no-argument constructor while the fragment is constructed, so it uses that
     * thread's looper. Results from the pay thread are therefore handled there and not on the pay
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Each known status has its own outcome: 9000 opens the result screen, while
                    // 4000, 6001 and 8000 each show their own toast. Any other value shows a
                    // general error toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        // The result screen starts after a 100 ms delay, posted through the same
                        // handler.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent it = new Intent(mContext, AliPayResultActivity.class);
                                startActivity(it);
                            }
                        }, 100);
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
}
