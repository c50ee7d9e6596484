/*
 * Robolectric tests that drive the app's voucher, checkout, order and address screens against a
 * backend, mixing real clicks with direct HTTP calls that seed data and read the server's state
 * back. Each test starts with login(), which makes a fresh user and stores its token where the app
 * reads it; call() and the wrappers under it send that same token, so they need login() first.
 * open() builds and resumes an activity and records its controller so tearDown can wind it down.
 * follow() opens whatever an activity started last, so it must come right after the click that
 * starts the next screen. Server-driven screen changes arrive later, so checks on them go through
 * Backend.await or awaitToast rather than direct asserts.
 */
package com.calrato.autoline;

import static com.calrato.autoline.Views.text;
import static com.calrato.autoline.Views.row;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import autoline.server.PaymentProvider;
import autoline.server.ReplacementServer;

import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.event.AddressEvent;
import com.calrato.autoline.module.entity.RecordEntity;
import com.calrato.autoline.module.event.OrderEvent;
import com.calrato.autoline.module.ui.activity.AddAddressActivity;
import com.calrato.autoline.module.ui.activity.AddressActivity;
import com.calrato.autoline.module.ui.activity.GoodsDetailsActivity;
import com.calrato.autoline.module.ui.activity.JuanCategoryActivity;
import com.calrato.autoline.module.ui.activity.MainActivity;
import com.calrato.autoline.module.ui.activity.MyRecordActivity;
import com.calrato.autoline.module.ui.activity.PayActivity;
import com.calrato.autoline.module.ui.activity.PayJuanActivity;
import com.calrato.autoline.module.ui.activity.RecordDetailsActivity;
import com.calrato.autoline.module.ui.fragment.MyRecordFragment;
import com.calrato.autoline.utils.TokenUtils;
import com.calrato.autoline.wxapi.WXPayEntryActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Robolectric runner supplies the Android framework, the main looper and the shadows
 * (shadowOf, ShadowToast, ShadowDialog) that these tests read.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    static {
        // Runs when the class loads, so Backend.start() happens before the first test; tests later
        // use the same call's return value as the server object for seeding and changing state.
        Backend.start();
    }

    /**
     * Static, so it keeps counting across the per-test instances JUnit creates; each login() takes
     * the next number, which gives every test its own phone and so its own user.
     */
    private static int phones = 0;
    /**
     * Every controller built by open(), in the order opened; tearDown walks this list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Token of the user from the latest login(); call() sends it as the Authorization header.
     */
    private String token;

    @After
    public void tearDown() {
        // Settles the backend first, then pauses, stops and destroys each opened activity, then
        // overwrites the stored token with an empty string so the next test has to log in again.
        Backend.settle();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        TokenUtils.setToken(RuntimeEnvironment.getApplication(), "");
    }

    // ---- J22, J23: vouchers

    /** J22: 领劵 lists the vouchers with their kind and dates; a tap claims one, a second tap is refused. */
    @Test
    public void claimingAVoucherFromTheHomeShortcut() {
        login();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.home_head_juan).performClick();
        JuanCategoryActivity juan = follow(main);
        RecyclerView list = juan.findViewById(R.id.address_recyclerView);
        // The list fills from the server after the screen opens, so the test waits until three
        // vouchers are bound before reading any row.
        Backend.await(() -> data(list).size() == 3);
        assertEquals("满减劵", text(row(list, 0), R.id.juan_title));
        assertEquals("代金劵", text(row(list, 1), R.id.juan_title));
        assertTrue(text(row(list, 1), R.id.juan_date).startsWith("有效期:"));
        // Row 1 is the cash voucher; claiming it gives the user exactly one ticket on the server,
        // named as asserted below.
        row(list, 1).performClick();
        awaitToast("领取成功");
        assertEquals(1, tickets().size());
        assertEquals("10元代金劵", tickets().get(0).get("name"));
        // Tapping the same row again must be refused by the server with the already-claimed
        // message rather than adding a second ticket.
        row(list, 1).performClick();
        awaitToast("您已领取过该代金劵");
    }

    /** J23: 我的 → 我的代金劵 lists what was claimed; the list is view-only there. */
    @Test
    public void myVouchersListsTheClaimedOnes() {
        login();
        // Claims voucher 2 directly on the server, so the list under 我的 starts with exactly one
        // entry.
        call(UriConstant.GET_JUAN, "id", "2");
        PayJuanActivity mine = follow(mineTab(R.id.mine_juan));
        RecyclerView list = mine.findViewById(R.id.address_recyclerView);
        Backend.await(() -> data(list).size() == 1);
        assertEquals("10", text(row(list, 0), R.id.juan_price));
        row(list, 0).performClick();
        // Tapping a row here leaves the screen open, unlike the checkout picker in
        // aVoucherIsChosenAtCheckout, which finishes on a tap.
        assertFalse(mine.isFinishing());
    }

    /** J22, J23: both voucher lists page on past a failed load-more, each page once. */
    @Test
    public void voucherListsPageOnPastAFailedLoadMore() {
        login();
        List<Map<String, Object>> added = new ArrayList<>();
        // Eight added vouchers plus vouchers 1-3 give eleven claimed, more than the 10 passed to
        // loadsMorePastFailures below, so both lists need a second page.
        for (int i = 0; i < 8; i++) {
            added.add(Backend.start().orders.addVoucher("满100减5", "5", "1"));
            call(UriConstant.GET_JUAN, "id", (String) added.get(i).get("id"));
        }
        for (String id : new String[]{"1", "2", "3"}) {
            call(UriConstant.GET_JUAN, "id", id);
        }
        JuanCategoryActivity all = open(JuanCategoryActivity.class, null);
        Views.loadsMorePastFailures(all.findViewById(R.id.address_refreshLayout), all.findViewById(R.id.address_recyclerView),
                UriConstant.JUAN_LIST, 10);
        PayJuanActivity mine = open(PayJuanActivity.class, null);
        Views.loadsMorePastFailures(mine.findViewById(R.id.address_refreshLayout), mine.findViewById(R.id.address_recyclerView),
                UriConstant.MY_JUAN_LIST, 10);
        // The end dates change only after both lists have been checked, so the paging above sees
        // these vouchers as they were added.
        for (Map<String, Object> voucher : added) {
            voucher.put("end_time", "2000-01-01");
        }
    }

    // ---- J24, J25: checkout and payment result

    /** J24: a goods' buy opens the order with the default address; 支付宝 creates the order and Alipay answers unpaid. */
    @Test
    public void buyingGoodsCreatesAnOrderThatAlipayLeavesUnpaid() {
        login();
        addAddress("张三", "13812345678");
        Intent goods = new Intent().putExtra("id", "1");
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, goods);
        details.findViewById(R.id.produce_detail_buy).performClick();
        // The buy button starts PayActivity; its intent carries type 1, the same value checkout()
        // passes.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("type"));
        PayActivity pay = open(PayActivity.class, intent);
        // The price shows once the page's data has arrived; 150.0 here matches the order_money of
        // 150.00 that the server reports below.
        Backend.await(() -> text(pay, R.id.confirm_record_price).equals("150.0元"));
        assertEquals("张三", text(pay, R.id.pay_name));
        // The phone is shown masked: 13812345678 keeps its first three and last four digits,
        // giving 138****5678.
        assertEquals("138****5678", text(pay, R.id.pay_phone));
        // The area text from addAddress's fixed region codes, followed by its street.
        assertEquals("北京市北京市朝阳区幸福路1号", text(pay, R.id.pay_address));
        pay.findViewById(R.id.confirm_record_aliPay).performClick();
        // Under the test runtime the Alipay result comes back as cancelled, yet the order already
        // exists on the server.
        awaitToast("取消支付");
        List<Map<String, Object>> orders = orders(0);
        assertEquals(1, orders.size());
        // pay_status 1 is how the server reports the order as still unpaid.
        assertEquals("1", orders.get(0).get("pay_status"));
        assertEquals("150.00", orders.get(0).get("order_money"));
        assertFalse(pay.isFinishing());
    }

    /** J24: without an address neither 支付宝 nor 微信 creates an order. */
    @Test
    public void payingWithoutAnAddressAsksForOne() {
        login();
        PayActivity pay = checkout("1");
        Backend.await(() -> text(pay, R.id.pay_address).equals("请添加收货地址"));
        pay.findViewById(R.id.confirm_record_aliPay).performClick();
        // The toast is checked without waiting, since the missing address stops the click before
        // any server call.
        assertEquals("请选择收货信息", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.confirm_record_wxPay).performClick();
        assertEquals("请选择收货信息", ShadowToast.getTextOfLatestToast());
        // orders(0) is used throughout as the query for all of the user's orders.
        assertTrue(orders(0).isEmpty());
    }

    /** J24 (gaps §6 #5): a claimed voucher is chosen at checkout and taken off the order's price. */
    @Test
    public void aVoucherIsChosenAtCheckout() {
        login();
        addAddress("李四", "13900001111");
        call(UriConstant.GET_JUAN, "id", "2");
        PayActivity pay = checkout("1");
        // 150.0 before the voucher; after choosing the 10 voucher the total becomes 150 - 10 =
        // 140.0.
        Backend.await(() -> text(pay, R.id.confirm_record_price).equals("150.0元"));
        pay.findViewById(R.id.confirm_record_juanLinear).performClick();
        PayJuanActivity juan = follow(pay);
        RecyclerView list = juan.findViewById(R.id.address_recyclerView);
        Backend.await(() -> data(list).size() == 1);
        row(list, 0).performClick();
        // Choosing a row in the picker opened from checkout finishes it and hands the choice back
        // to PayActivity.
        assertTrue(juan.isFinishing());
        assertEquals("10元代金劵", text(pay, R.id.confirm_record_juan));
        assertEquals("140.0元", text(pay, R.id.confirm_record_price));
        pay.findViewById(R.id.confirm_record_wxPay).performClick();
        // WeChat is absent in the test runtime, so the app only toasts, but the order was still
        // created at the reduced price.
        awaitToast("请先安装微信");
        assertEquals("140.00", orders(0).get(0).get("order_money"));
        // After the order is created with the voucher, the user's ticket list is empty, so the
        // voucher counts as used.
        assertTrue(tickets().isEmpty());
    }

    /** J25: the WeChat Pay result reaches WXPayEntryActivity while 我的订单 is open: success refreshes the list. */
    @Test
    public void weChatPayResultIsShownAndRefreshesMyOrders() {
        login();
        addAddress("郑一", "13700001234");
        String id = order("1");
        // Page 0 of MyRecordActivity's pager is the 全部 list.
        RecyclerView all = list(open(MyRecordActivity.class, null), 0);
        Backend.await(() -> data(all).size() == 1);
        // The order is marked paid before the result screen opens, so the refresh it triggers
        // reads the paid state.
        PaymentProvider.markPaid(Backend.start(), id);
        WXPayEntryActivity result = open(WXPayEntryActivity.class, weChatPayResult(0));
        assertEquals("支付成功", text(result, R.id.pay_result_tv));
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result).getVisibility());
        // The open 我的订单 list refreshes on its own after the success result and shows the row as
        // awaiting shipment.
        Backend.await(() -> "待发货".equals(text(row(all, 0), R.id.item_my_record_end)));
        result.findViewById(R.id.pay_result_see).performClick();
        assertTrue(result.isFinishing());
        // errCode -2 is the cancel case, shown with the cancelled-payment text.
        assertEquals("取消支付", text(open(WXPayEntryActivity.class, weChatPayResult(-2)), R.id.pay_result_tv));
    }

    /** The intent WeChat sends back to WXPayEntryActivity with a pay result of this code. */
    private static Intent weChatPayResult(int errCode) {
        // Builds the intent by letting the WeChat SDK send a PayResp to WXPayEntryActivity, then
        // takes the activity it started from the shadow application.
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        PayResp resp = new PayResp();
        // 0 is success in weChatPayResultIsShownAndRefreshesMyOrders and -2 is cancel.
        resp.errCode = errCode;
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        // The content names the app id from UriConstant, as a reply from WeChat would.
        args.content = "weixin://sendresp?appid=" + UriConstant.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // WeChat marks what it sends back with its token
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", args.token);
    }

    // ---- J26-J29: my orders

    /** J26: 我的 → 采购记录 lists the orders by status; a row opens its detail. */
    @Test
    public void myOrdersAreListedByStatusAndOpen() {
        login();
        addAddress("王五", "13700002222");
        String unpaid = order("1");
        String shipped = order("3");
        // Paid and then shipped, in that order, so the order reaches the state where receipt can
        // be confirmed.
        PaymentProvider.markPaid(Backend.start(), shipped);
        PaymentProvider.markShipped(Backend.start(), shipped);
        MyRecordActivity records = follow(mineTab(R.id.mine_record));
        RecyclerView all = list(records, 0);
        Backend.await(() -> data(all).size() == 2);
        // Row 0 is the shipped order even though it was created second, so the list shows the
        // newest order first.
        assertEquals("确认收货", text(row(all, 0), R.id.item_my_record_mine));
        assertEquals("去支付", text(row(all, 1), R.id.item_my_record_other));
        // Tab 1 is 待支付; idling lets the pager create that page's fragment before list() looks for
        // it.
        tab(records, 1).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView toPay = list(records, 1);
        Backend.await(() -> data(toPay).size() == 1);
        row(toPay, 0).performClick();
        // A row click starts the detail screen with the order id as the id extra.
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(unpaid, intent.getStringExtra("id"));
        RecordDetailsActivity details = open(RecordDetailsActivity.class, intent);
        // Details load from the server, so the test waits for the name before checking the other
        // fields.
        Backend.await(() -> !text(details, R.id.record_details_name).isEmpty());
        assertEquals("王五", text(details, R.id.record_details_name));
        assertEquals("去支付", text(details, R.id.record_details_commit));
        // The detail shows the price with a ¥ prefix and two decimals.
        assertEquals("¥150.00", text(details, R.id.record_details_price));
    }

    /** J26: when an order's details fail to load, the error shows and the loading dialog goes. */
    @Test
    public void orderDetailsThatFailToLoadCloseTheLoadingDialog() {
        login();
        // Inside the block the details call fails in mode 0, and the error toast must appear
        // before the block ends.
        Backend.failing(UriConstant.RECORD_DETAILS, 0, () -> {
            open(RecordDetailsActivity.class, new Intent().putExtra("id", "1"));
            awaitToast(UriConstant.ERROR_CONTEXT);
        });
        // The loading dialog shown while the details load must be dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J27: an unpaid order's 去支付 offers Alipay (answers unpaid) and WeChat (not installed). */
    @Test
    public void payingLaterFromTheList() {
        login();
        addAddress("赵六", "13700003333");
        String id = order("1");
        RecyclerView list = list(open(MyRecordActivity.class, null), 0);
        Backend.await(() -> data(list).size() == 1);
        row(list, 0).findViewById(R.id.item_my_record_other).performClick();
        // 去支付 shows a PopupWindow, read from the shadow application as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pop_pay_ali).performClick();
        // Choosing a method dismisses the popup before the payment starts.
        assertFalse(popup.isShowing());
        awaitToast("取消支付");
        row(list, 0).findViewById(R.id.item_my_record_other).performClick();
        popup.getContentView().findViewById(R.id.pop_pay_wx).performClick();
        awaitToast("请先安装微信");
        // Status 1 lists unpaid orders; the order stays unpaid after both attempts.
        assertEquals("1", orders(1).get(0).get("pay_status"));
        assertEquals(id, orders(1).get(0).get("order_id"));
    }

    /** J28: 取消订单 in the list cancels the order and the row shows 已取消. */
    @Test
    public void cancellingFromTheList() {
        login();
        addAddress("孙七", "13700004444");
        order("1");
        RecyclerView list = list(open(MyRecordActivity.class, null), 0);
        Backend.await(() -> data(list).size() == 1);
        // On an unpaid row the item_my_record_mine button is the cancel action.
        row(list, 0).findViewById(R.id.item_my_record_mine).performClick();
        awaitToast("取消订单成功");
        Backend.await(() -> "已取消".equals(text(row(list, 0), R.id.item_my_record_end)));
        // Status 5 lists cancelled orders; exactly this one is there.
        assertEquals(1, orders(5).size());
    }

    /** J28: 取消订单 in an order's detail, with 我的订单 open behind it, refreshes 全部 and, once shown, 待支付. */
    @Test
    public void cancellingFromTheDetail() {
        login();
        addAddress("周八", "13700005555");
        order("1");
        // The second order is the newest, so it becomes row 0 of 全部 and is the one opened and
        // cancelled below.
        String id = order("1");
        MyRecordActivity records = open(MyRecordActivity.class, null);
        RecyclerView all = list(records, 0);
        Backend.await(() -> data(all).size() == 2);
        row(all, 0).performClick();
        RecordDetailsActivity details = follow(records);
        assertEquals(id, details.getIntent().getStringExtra("id"));
        View cancel = details.findViewById(R.id.record_details_cancel);
        // The cancel button gets its listener and becomes visible only once the details have
        // loaded.
        Backend.await(() -> cancel.hasOnClickListeners() && cancel.getVisibility() == View.VISIBLE);
        cancel.performClick();
        // After a cancel, both the cancel and the pay buttons are hidden on the detail.
        Backend.await(() -> cancel.getVisibility() == View.GONE);
        assertEquals(View.GONE, details.findViewById(R.id.record_details_commit).getVisibility());
        Backend.await(() -> "已取消".equals(text(row(all, 0), R.id.item_my_record_end)));
        // Only the cancelled row changes; the first order stays payable.
        assertEquals("去支付", text(row(all, 1), R.id.item_my_record_other));
        // 待支付 is created only now, after the cancel, and its first load shows just the remaining
        // unpaid order.
        tab(records, 1).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView toPay = list(records, 1);
        Backend.await(() -> data(toPay).size() == 1);
        // Status 5 lists the cancelled order.
        assertEquals(id, orders(5).get(0).get("order_id"));
    }

    /** J29: an order the seller shipped is confirmed received from the list. */
    @Test
    public void confirmingReceipt() {
        login();
        addAddress("吴九", "13700006666");
        String id = order("1");
        PaymentProvider.markPaid(Backend.start(), id);
        PaymentProvider.markShipped(Backend.start(), id);
        RecyclerView list = list(open(MyRecordActivity.class, null), 0);
        Backend.await(() -> data(list).size() == 1);
        row(list, 0).findViewById(R.id.item_my_record_mine).performClick();
        awaitToast("确认收货成功");
        Backend.await(() -> "已完成".equals(text(row(list, 0), R.id.item_my_record_end)));
        assertEquals(id, orders(4).get(0).get("order_id"));
    }

    /**
     * J26: a load-more that fails (broken call, then an error code) is asked again, so orders 11-20
     * follow; an order event reloads page 1, also while the page's list is out of view.
     */
    @Test
    public void failedLoadMoreOfOrdersIsAskedAgainAndAnOrderEventReloadsPageOne() {
        login();
        addAddress("郑十", "13700007777");
        // Twenty-one orders fill two pages of 10 and leave one over, so the second page is full.
        for (int i = 0; i < 21; i++) {
            order("1");
        }
        MyRecordActivity records = open(MyRecordActivity.class, null);
        RecyclerView all = list(records, 0);
        Backend.await(() -> data(all).size() == 10);
        // Mode 0 breaks the call and mode 1 answers with an error code; each load-more fails with
        // its own toast before the third one succeeds.
        Backend.failing(UriConstant.MY_RECORD_LIST, 0, () -> Views.loadMore(all, UriConstant.ERROR_CONTEXT));
        Backend.failing(UriConstant.MY_RECORD_LIST, 1, () -> Views.loadMore(all, "失败"));
        Views.loadMore(all, null);
        Backend.await(() -> data(all).size() == 20);
        List<Map<String, Object>> onServer = orders(0);
        for (int i = 0; i < 20; i++) {
            // Comparing against the server's order shows that orders 11-20 came once each, with no
            // page skipped or repeated.
            assertEquals(onServer.get(i).get("order_id"), ((RecordEntity.OrderListBean) data(all).get(i)).getOrder_id());
        }
        // 订单详情 posts it after a payment or a cancel
        EventBus.getDefault().post(new OrderEvent());
        // The event reloads the list from page 1, so twenty rows drop back to ten.
        Backend.await(() -> data(all).size() == 10);
        // where a tab's scroll to 已收货 ends, the pager has let go of 全部's view
        ((ViewPager) records.findViewById(R.id.my_record_viewPager)).setCurrentItem(3, false);
        EventBus.getDefault().post(new OrderEvent());
        // Nothing is asserted after the second event; the test waits about 500 ms of wall time so
        // that handling it while the page is out of view gets to run.
        long end = System.currentTimeMillis() + 500;
        Backend.await(() -> System.currentTimeMillis() > end);
    }


    // ---- J30-J32: addresses

    /**
     * J30: from checkout, a new address added through the area picker (re-picked to 东莞市, a city with no
     * districts) is listed, chosen and used by the order.
     */
    @Test
    public void newAddressIsAddedThroughThePickerAndChosen() {
        login();
        PayActivity pay = checkout("1");
        Backend.await(() -> text(pay, R.id.pay_address).equals("请添加收货地址"));
        pay.findViewById(R.id.pay_addressLinear).performClick();
        AddressActivity addresses = follow(pay);
        addresses.findViewById(R.id.top_menu_right).performClick();
        AddAddressActivity add = follow(addresses);
        ((EditText) add.findViewById(R.id.add_address_name)).setText("钱一");
        ((EditText) add.findViewById(R.id.add_address_phone)).setText("13611112222");
        ((EditText) add.findViewById(R.id.add_address_address)).setText("科技园8号");
        add.findViewById(R.id.top_menu_right).performClick();
        // Saving without a region is refused at once, with no server call, so the toast is read
        // without waiting.
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // The area row gets its listener only after the region data has loaded.
        Backend.await(() -> add.findViewById(R.id.add_address_areaLinear).hasOnClickListeners());
        add.findViewById(R.id.add_address_areaLinear).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker dialog holds three wheels, for province, city and district, found in layout
        // order.
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        // These wheel values lead to the area asserted after 确定.
        wheels.get(0).setValue(2);
        wheels.get(1).setValue(1);
        wheels.get(2).setValue(1);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("广东省深圳市南山区", text(add, R.id.add_address_area));
        add.findViewById(R.id.add_address_areaLinear).performClick();
        // Only the city wheel changes; the new city has no districts, so the area text has two
        // parts.
        wheels.get(1).setValue(2);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("广东省东莞市", text(add, R.id.add_address_area));
        add.findViewById(R.id.top_menu_right).performClick();
        // A valid save finishes the add screen and returns to AddressActivity.
        Backend.await(add::isFinishing);
        RecyclerView list = addresses.findViewById(R.id.address_recyclerView);
        Backend.await(() -> data(list).size() == 1);
        // The listed address joins the area text and the street entered above.
        assertEquals("广东省东莞市科技园8号", text(row(list, 0), R.id.address_address));
        row(list, 0).performClick();
        // Opened from checkout, tapping an address picks it and finishes the list, filling
        // PayActivity's fields.
        assertTrue(addresses.isFinishing());
        assertEquals("钱一", text(pay, R.id.pay_name));
        assertEquals("136****2222", text(pay, R.id.pay_phone));
        pay.findViewById(R.id.confirm_record_aliPay).performClick();
        awaitToast("取消支付");
        // The order goes to the new address; status 1 shows it as unpaid.
        assertEquals(1, orders(1).size());
    }

    /** J31: an address edited from 我的 → 地址管理 is saved (with its region codes) and listed with its new values. */
    @Test
    public void editedAddressShowsItsNewValues() {
        login();
        addAddress("冯二", "13622223333");
        AddressActivity addresses = follow(mineTab(R.id.mine_address));
        RecyclerView list = addresses.findViewById(R.id.address_recyclerView);
        Backend.await(() -> data(list).size() == 1);
        row(list, 0).findViewById(R.id.address_edit).performClick();
        AddAddressActivity edit = follow(addresses);
        // The edit screen fills its fields from the server, so the test waits for the old name
        // before editing.
        Backend.await(() -> text(edit, R.id.add_address_name).equals("冯二"));
        assertEquals("北京市北京市朝阳区", text(edit, R.id.add_address_area));
        ((EditText) edit.findViewById(R.id.add_address_name)).setText("冯三");
        ((EditText) edit.findViewById(R.id.add_address_address)).setText("建国路2号");
        String[] sent = new String[1];
        // One-element arrays let the lambda write its result out and reach the handler it
        // replaces.
        ReplacementServer.Handler[] save = new ReplacementServer.Handler[1];
        // route() is used as returning the handler it replaces: the wrapper records the three
        // region codes and then forwards to that handler, so the save still happens.
        save[0] = Backend.start().route(UriConstant.ADD_ADDRESS, req -> {
            sent[0] = req.param("province_code") + "," + req.param("city_code") + "," + req.param("area_code");
            return save[0].handle(req);
        });
        try {
            edit.findViewById(R.id.top_menu_right).performClick();
            Backend.await(edit::isFinishing);
        } finally {
            // Puts the replaced handler back even if the save fails, so later tests get the normal
            // save.
            Backend.start().route(UriConstant.ADD_ADDRESS, save[0]);
        }
        // Editing only the name and street still sends the region codes that addAddress stored.
        assertEquals("110000,110100,110105", sent[0]);
        Backend.await(() -> "冯三".equals(text(row(list, 0), R.id.address_title)));
        assertEquals("北京市北京市朝阳区建国路2号", text(row(list, 0), R.id.address_address));
        // The server holds the new name, not only the screen.
        assertEquals("冯三", addresses().get(0).get("name"));
    }

    /**
     * J30-J32 list: a page that fails (broken call, then refused) comes on the next pull, and an address event
     * after paging reloads page 1.
     */
    @Test
    public void addressPagesSurviveFailuresAndReloadFromTheStart() {
        login();
        // Twenty-one addresses make pages of 10, 10 and 1.
        for (int i = 0; i < 21; i++) {
            addAddress("郑" + i, "13644445555");
        }
        AddressActivity addresses = open(AddressActivity.class, null);
        RecyclerView list = addresses.findViewById(R.id.address_recyclerView);
        // Scrolls to the last bound row and idles so the list is at its end, then pulls up for the
        // next page.
        Runnable more = () -> {
            list.scrollToPosition(data(list).size() - 1);
            shadowOf(getMainLooper()).idle();
            Views.pullUp(addresses.findViewById(R.id.address_refreshLayout));
        };
        Backend.await(() -> data(list).size() == 10);
        // Mode 0, the broken call, shows the error text; the retry after the block brings page 2.
        Backend.failing(UriConstant.GET_ADDRESS_LIST, 0, () -> {
            more.run();
            awaitToast(UriConstant.ERROR_CONTEXT);
        });
        more.run();
        Backend.await(() -> data(list).size() == 20);
        // Mode 1, the refused call, shows 失败; the retry after the block brings the last single
        // address, for 21.
        Backend.failing(UriConstant.GET_ADDRESS_LIST, 1, () -> {
            more.run();
            awaitToast("失败");
        });
        more.run();
        Backend.await(() -> data(list).size() == 21);
        // Posting an AddressEvent makes the list drop back to its first page of 10.
        EventBus.getDefault().post(new AddressEvent("", "", "", "", "", "", ""));
        Backend.await(() -> data(list).size() == 10);
    }

    /** J32: a deleted address leaves the list and the server. */
    @Test
    public void deletedAddressIsGone() {
        login();
        addAddress("陈四", "13633334444");
        RecyclerView list = open(AddressActivity.class, null).findViewById(R.id.address_recyclerView);
        Backend.await(() -> data(list).size() == 1);
        // Deleting calls the server and the row leaves the list only after the reply.
        row(list, 0).findViewById(R.id.address_del).performClick();
        Backend.await(() -> data(list).isEmpty());
        // The server's list is empty too.
        assertTrue(addresses().isEmpty());
    }

    // ---- helpers

    /** A fresh user, logged in the way the app stores a login. */
    private void login() {
        ReplacementServer server = Backend.start();
        // The counter makes a distinct phone per call, e.g. the first login uses 1370 followed by
        // 0000001, giving 13700000001; a token is issued for that phone's user.
        token = server.accounts.newToken(server.accounts.userByPhone(String.format("1370%07d", ++phones)));
        // Stored where the app reads its login, so screens opened after this call are logged in.
        TokenUtils.setToken(RuntimeEnvironment.getApplication(), token);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity to its resumed state, and the controller is kept for
        // tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Idling the main looper runs work the activity posted while starting.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /** Opens the screen the activity started last. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Activity from) {
        // Takes the next started intent from the shadow; assertNotNull fails the test if the click
        // started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        try {
            // Opens the activity class named by the intent's component, with that intent as its
            // extras.
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a row of the 我的 tab; returns MainActivity to follow. */
    private MainActivity mineTab(int rowId) {
        MainActivity main = open(MainActivity.class, null);
        // Tab 3 of MainActivity is 我的; idling lets its page be created before the row is looked
        // up.
        MainActivityTest.tab(main, 3).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(rowId).performClick();
        return main;
    }

    private PayActivity checkout(String goodsId) {
        // Type 1 matches what the goods page's buy button sends.
        return open(PayActivity.class, new Intent().putExtra("id", goodsId).putExtra("type", "1"));
    }

    private static View tab(FragmentActivity activity, int i) {
        // The tab views sit inside the layout's first child, so index i picks the i-th tab.
        ViewGroup tabs = activity.findViewById(R.id.my_record_tabLayout);
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
    }

    /** The list of MyRecordActivity's page for one order status. */
    private static RecyclerView list(FragmentActivity activity, int status) {
        // Only fragments the pager has created are found, so a page must be shown (and the looper
        // idled) before asking for it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyRecordFragment && f.getArguments().getInt("type") == status) {
                return f.getView().findViewById(R.id.my_record_recyclerView);
            }
        }
        throw new AssertionError("no page " + status);
    }

    private static List<?> data(RecyclerView list) {
        // The adapter's data list is the rows the screen has bound, which is what the tests count.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static void awaitToast(String text) {
        // Waits until the latest toast has this exact text.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        // Depth-first; a view that matches is not searched further inside.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static void clickText(View root, String text) {
        // Buttons are TextViews too, so the dialog's confirm button is found by its text; the
        // first match is clicked.
        for (TextView view : views(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    // ---- the server, called as the app calls it (setup and read-back)

    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String url, String... params) {
        // Params come as name, value pairs; an odd count would read past the end of the array.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // Posted as a form with the logged-in user's token, the same way the app calls the server.
        Request request = new Request.Builder().url(url).header("Authorization", token).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // Gson reads JSON numbers into a Map as Double, so the code is compared with 0.0; the
            // server's msg becomes the failure message.
            Map<String, Object> reply = new Gson().fromJson(response.body().string(), Map.class);
            assertEquals(String.valueOf(reply.get("msg")), 0.0, reply.get("code"));
            return reply;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String url, String key, String... params) {
        // The list under the given key inside the reply's data object.
        return (List<Map<String, Object>>) ((Map<String, Object>) call(url, params).get("data")).get(key);
    }

    private void addAddress(String name, String phone) {
        // Always the same region codes and street, which show as 北京市北京市朝阳区 followed by 幸福路1号 in
        // the assertions.
        call(UriConstant.ADD_ADDRESS, "name", name, "phone", phone, "province_code", "110000",
                "city_code", "110100", "area_code", "110105", "address", "幸福路1号");
    }

    private List<Map<String, Object>> addresses() {
        // The first 50 addresses, enough for every test here except the paging one, which reads
        // the screen instead.
        return list(UriConstant.GET_ADDRESS_LIST, "harvestAddressList", "page", "1", "limit", "50");
    }

    /** A goods order (unpaid) to the user's latest address; returns its id. */
    @SuppressWarnings("unchecked")
    private String order(String goodsId) {
        // Uses the first address in the server's list.
        String address = (String) addresses().get(0).get("id");
        Map<String, Object> data = (Map<String, Object>) call(UriConstant.PRODUCE_ORDER, "goods_id", goodsId,
                "order_type", "1", "user_address_id", address).get("data");
        return (String) data.get("id");
    }

    private List<Map<String, Object>> orders(int status) {
        // The first 50 orders with this status; 0 is used for all orders.
        return list(UriConstant.MY_RECORD_LIST, "orderList", "page", "1", "limit", "50", "order_status", String.valueOf(status));
    }

    private List<Map<String, Object>> tickets() {
        // The user's first 50 claimed, unused vouchers.
        return list(UriConstant.MY_JUAN_LIST, "ticketList", "page", "1", "limit", "50");
    }
}
