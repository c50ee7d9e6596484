/*
 * Drives the delivery-booking screens end to end under Robolectric against an in-process
 * ReplacementServer. Each test logs a fresh account in by storing its token and seeds bookings or
 * courier steps straight through HTTP form posts. It then taps the app's views and reads back the
 * booking row the server stored. The helpers below find views in the live hierarchy, answer the
 * area picker and picture selector, pick a pager tab's list, and poll for asynchronous replies
 * through Backend.await. A static phone counter gives every login a new account, and the @After
 * hook clears the token and coordinates so they do not carry into the next test.
 */
package com.calrato.autoline;

import static com.calrato.autoline.Views.text;
import static com.calrato.autoline.Views.type;
import static com.calrato.autoline.Views.row;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import autoline.server.PaymentProvider;
import autoline.server.ReplacementServer;

import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.ui.activity.ConfirmGoodsInfoActivity;
import com.calrato.autoline.module.ui.activity.DeliveryActivity;
import com.calrato.autoline.module.ui.activity.FillGoodsInfoActivity;
import com.calrato.autoline.module.ui.activity.MainActivity;
import com.calrato.autoline.module.ui.activity.OtherFillGoodsInfoActivity;
import com.calrato.autoline.module.ui.activity.ReleaseWaitRecordActivity;
import com.calrato.autoline.module.ui.activity.UploadGoodsInfoActivity;
import com.calrato.autoline.module.ui.activity.WaitRecord2Activity;
import com.calrato.autoline.module.ui.activity.WaitRecordActivity;
import com.calrato.autoline.module.ui.activity.WaitRecordInfoActivity;
import com.calrato.autoline.utils.TokenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    static {
        // Runs when the class loads, so the backend is started before Robolectric builds any
        // activity; the instance field below calls it again to hold the server it returns.
        Backend.start();
    }

    /**
     * Static so it keeps counting across every test in the run; each login or courier call
     * pre-increments it, so no two calls share a phone number and each gets its own account. With
     * %04d a count of 7 gives the suffix 0007.
     */
    private static int phones;
    /**
     * Per-test handle used to read stored bookings, create accounts and mark orders paid.
     */
    private final ReplacementServer server = Backend.start();

    @After
    public void logOut() {
        // Backend.settle runs first, before the token and coordinates are cleared.
        Backend.settle();
        TokenUtils.clearToken(RuntimeEnvironment.getApplication());
        // The coordinates are reset because courierTakesNearbyBookingsFromTheRecordsHeader sets
        // them, and a later test reading them would get that test's values.
        Constant.latitude = "";
        Constant.longitude = "";
    }

    /** J41: a logged-in user books from 发布 with an area, a count and a picture; the server keeps it at 0. */
    @Test
    public void bookingADeliveryFromHome() {
        Map<String, Object> user = login("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 is the one holding the home_add_info_info entry; idling the main looper lets the
        // tab switch run before that view is looked up.
        MainActivityTest.tab(main, 1).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.home_add_info_info).performClick();
        // open checks that the tap started FillGoodsInfoActivity and builds it with the same
        // intent.
        FillGoodsInfoActivity fill = open(main, FillGoodsInfoActivity.class);
        type(fill, R.id.fill_goods_info_name, "张三");
        type(fill, R.id.fill_goods_info_phone, "13800001111");
        type(fill, R.id.fill_goods_info_address, "建国路1号");
        // With no positions given, the picker is confirmed on its first choice, which the
        // province, city and area concatenation below checks.
        pickArea(fill, R.id.fill_goods_info_city);
        ((ViewGroup) fill.findViewById(R.id.fill_goods_info_flowLayout)).getChildAt(0).performClick();
        // One tap on add makes the stored cargo_number 2, as asserted below.
        fill.findViewById(R.id.fill_goods_info_add).performClick();
        addPicture(fill, R.id.fill_goods_info_imgRecyclerView);
        fill.findViewById(R.id.fill_goods_info_commit).performClick();
        // The screen finishes only after the server accepts the booking, so waiting on isFinishing
        // is what makes the toast and the stored row readable.
        Backend.await(fill::isFinishing);
        assertEquals("预约成功，等待快递员接件", ShadowToast.getTextOfLatestToast());
        Map<String, Object> booking = last(user);
        assertEquals("0", booking.get("order_status"));
        // The three stored names are concatenated so one assertion covers all of province, city
        // and area.
        assertEquals("北京市北京市朝阳区", "" + booking.get("province") + booking.get("city") + booking.get("area"));
        assertEquals("1", booking.get("cargo_type"));
        assertEquals("2", booking.get("cargo_number"));
        assertEquals(1, ((List<?>) booking.get("shipping_list_pic")).size());
    }

    /** J41: the missing fields are named in the code's order. */
    @Test
    public void bookingNamesTheFirstMissingField() {
        login("2");
        FillGoodsInfoActivity fill = Robolectric.buildActivity(FillGoodsInfoActivity.class).setup().get();
        View commit = fill.findViewById(R.id.fill_goods_info_commit);
        // Each tap on commit toasts only the first field still missing; the test fills one field
        // per step to walk the checks in their order, with the area last.
        commit.performClick();
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        type(fill, R.id.fill_goods_info_name, "张三");
        commit.performClick();
        assertEquals("请输入收货人联系方式", ShadowToast.getTextOfLatestToast());
        type(fill, R.id.fill_goods_info_phone, "13800001111");
        commit.performClick();
        assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
        type(fill, R.id.fill_goods_info_address, "建国路1号");
        commit.performClick();
        assertEquals("请上传发货物品清单", ShadowToast.getTextOfLatestToast());
        addPicture(fill, R.id.fill_goods_info_imgRecyclerView);
        commit.performClick();
        assertEquals("请选择发货类型", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) fill.findViewById(R.id.fill_goods_info_flowLayout)).getChildAt(1).performClick();
        commit.performClick();
        assertEquals("请选择所在地", ShadowToast.getTextOfLatestToast());
    }

    /** J41: a city without districts (the picker shows one empty district) books with an empty area code. */
    @Test
    public void bookingInACityWithoutDistricts() {
        Map<String, Object> user = login("2");
        FillGoodsInfoActivity fill = Robolectric.buildActivity(FillGoodsInfoActivity.class).setup().get();
        type(fill, R.id.fill_goods_info_name, "张三");
        type(fill, R.id.fill_goods_info_phone, "13800001111");
        type(fill, R.id.fill_goods_info_address, "南城路1号");
        // Turns the first two wheels to position 2 each and leaves the district wheel on its only,
        // empty entry.
        pickArea(fill, R.id.fill_goods_info_city, 2, 2);
        // With an empty district the label shows only province and city.
        assertEquals("广东省东莞市", text(fill, R.id.fill_goods_info_cityTv));
        ((ViewGroup) fill.findViewById(R.id.fill_goods_info_flowLayout)).getChildAt(1).performClick();
        addPicture(fill, R.id.fill_goods_info_imgRecyclerView);
        fill.findViewById(R.id.fill_goods_info_commit).performClick();
        Backend.await(fill::isFinishing);
        assertEquals("441900", last(user).get("city_code"));
        // The empty district reaches the server as an empty area_code rather than being dropped.
        assertEquals("", last(user).get("area_code"));
    }

    /** J42: one-click delivery for an order sends type 2 with the order id and the count. */
    @Test
    public void oneClickDeliveryForAnOrder() {
        Map<String, Object> user = login("1");
        // The id extra is the order this delivery belongs to; it comes back as platform_order_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherFillGoodsInfoActivity.class).putExtra("id", "88");
        OtherFillGoodsInfoActivity fill = Robolectric.buildActivity(OtherFillGoodsInfoActivity.class, intent).setup().get();
        type(fill, R.id.other_fill_goods_info_name, "李四");
        type(fill, R.id.other_fill_goods_info_phone, "13800002222");
        type(fill, R.id.other_fill_goods_info_address, "人民路2号");
        ((ViewGroup) fill.findViewById(R.id.other_fill_goods_info_flowLayout)).getChildAt(1).performClick();
        fill.findViewById(R.id.other_fill_goods_info_commit).performClick();
        // Name, phone, address and type are filled, so the missing area is the first check to
        // fail.
        assertEquals("请选择所在地", ShadowToast.getTextOfLatestToast());
        pickArea(fill, R.id.other_fill_goods_info_city);
        fill.findViewById(R.id.other_fill_goods_info_add).performClick();
        fill.findViewById(R.id.other_fill_goods_info_commit).performClick();
        Backend.await(fill::isFinishing);
        Map<String, Object> booking = last(user);
        // This screen books with shipment_type 2, while the book helper posts shipment_type 1.
        assertEquals("2", booking.get("shipment_type"));
        assertEquals("88", booking.get("platform_order_id"));
        assertEquals("2", booking.get("cargo_number"));
    }

    /** J42: one-click delivery to 东莞市, a city without districts, is booked there. */
    @Test
    public void oneClickDeliveryToACityWithoutDistricts() {
        Map<String, Object> user = login("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherFillGoodsInfoActivity.class).putExtra("id", "89");
        OtherFillGoodsInfoActivity fill = Robolectric.buildActivity(OtherFillGoodsInfoActivity.class, intent).setup().get();
        type(fill, R.id.other_fill_goods_info_name, "李四");
        type(fill, R.id.other_fill_goods_info_phone, "13800002222");
        type(fill, R.id.other_fill_goods_info_address, "东城路3号");
        ((ViewGroup) fill.findViewById(R.id.other_fill_goods_info_flowLayout)).getChildAt(1).performClick();
        View city = fill.findViewById(R.id.other_fill_goods_info_city);
        // The area row gets its click listener only once the area list has loaded; tapping before
        // that would open nothing.
        Backend.await(city::hasOnClickListeners);
        city.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wheels are located relative to the confirm button: its grandparent's second child
        // holds the NumberPickers, province first.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) withText(dialog, "确定").getParent().getParent()).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(2);
        ((NumberPicker) wheels.getChildAt(1)).setValue(2);
        // Confirming with the district wheel left on its empty entry must still set the label and
        // allow commit.
        withText(dialog, "确定").performClick();
        assertEquals("广东省东莞市", text(fill, R.id.other_fill_goods_info_cityTv));
        fill.findViewById(R.id.other_fill_goods_info_commit).performClick();
        Backend.await(fill::isFinishing);
        assertEquals("东莞市", last(user).get("city"));
        assertEquals("", last(user).get("area"));
    }

    /** J43: 我的 → 登记预约 lists the booking with 等待接件. */
    @Test
    public void myBookingsShowWaitingForACourier() {
        Map<String, Object> user = login("2");
        // The booking is made over HTTP, so the list reads it from the server on load.
        String id = book(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 hosts the mine_release_goods entry.
        MainActivityTest.tab(main, 3).performClick();
        shadowOf(getMainLooper()).idle();
        View entry = main.findViewById(R.id.mine_release_goods);
        // The entry becomes visible asynchronously, so the test waits before tapping it.
        Backend.await(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        ReleaseWaitRecordActivity records = open(main, ReleaseWaitRecordActivity.class);
        // page switches to tab 0 and waits until its list has at least one row.
        View row = row(page(records, 0), 0);
        assertEquals(id, rowItemId(page(records, 0), 0));
        assertEquals("等待接件", text(row, R.id.item_release_wait_record_pay));
    }

    /** J44: 取消预约 cancels the booking on the server and it leaves the list. */
    @Test
    public void cancellingABooking() {
        Map<String, Object> user = login("2");
        String id = book(user);
        ReleaseWaitRecordActivity records = Robolectric.buildActivity(ReleaseWaitRecordActivity.class).setup().get();
        RecyclerView list = page(records, 0);
        assertEquals(id, rowItemId(list, 0));
        row(list, 0).findViewById(R.id.item_release_wait_record_cancel).performClick();
        // Cancelling is asynchronous; the test polls the server until the stored status is 6.
        Backend.await(() -> "6".equals(last(user).get("order_status")));
        // The list may reload empty or with other rows, so either an empty adapter or a different
        // first id counts as the booking having left.
        Backend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                || !id.equals(rowItemId(list, 0)));
    }

    /** J45: a quoted booking shows 去支付; paying it makes a fee order and reaches Alipay's stand-in. */
    @Test
    public void payingTheDeliveryFee() {
        Map<String, Object> user = login("2");
        String id = book(user);
        // Makes a second account that can post with its own token while the app stays logged in as
        // the shipper.
        Map<String, Object> courier = courier();
        post(courier, UriConstant.RECEVICE_ORDER, "deliver_id", id);
        // quote posts a fee of 30 as the courier, which is what puts the booking on tab 2 with
        // 去支付.
        quote(courier, id);
        ReleaseWaitRecordActivity records = Robolectric.buildActivity(ReleaseWaitRecordActivity.class).setup().get();
        RecyclerView list = page(records, 2);
        assertEquals(id, rowItemId(list, 0));
        View pay = row(list, 0).findViewById(R.id.item_release_wait_record_pay);
        assertEquals("去支付", ((TextView) pay).getText().toString());
        pay.performClick();
        // Tapping 去支付 opens a popup window rather than a dialog, so it is read from the
        // application shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.pop_pay_ali).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Choosing the first payment option shows a progress dialog while the fee order is made.
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        // The flow ends in the 取消支付 toast, because the payment step returns without completing in
        // the test.
        Backend.await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be dismissed on that path, not left over the screen.
        assertFalse(loading.isShowing());
        // A cancelled payment leaves the booking status at 2, the value it had after the quote.
        assertEquals("2", last(user).get("order_status"));
    }

    /** J43: of 21 bookings, a failed load-more is asked again and rows 11-20 follow; back on the screen, page 1 shows. */
    @Test
    public void myBookingsPageOnAfterAFailedLoadMore() {
        Map<String, Object> user = login("2");
        // 21 bookings make three pages of 10, 10 and 1, so a second page exists and the last one
        // is partial.
        for (int i = 0; i < 21; i++) {
            book(user);
        }
        // MY_RELEASE_WAIT_LIST is the endpoint made to fail during the two failing load-mores.
        pageOnAfterFailedLoadMores(Robolectric.buildActivity(ReleaseWaitRecordActivity.class).setup(),
                UriConstant.MY_RELEASE_WAIT_LIST);
    }

    /** J47: the same for 21 bookings taken; a reply that lands after the pager let go of the tab's view is dropped. */
    @Test
    public void takenBookingsPageOnAfterAFailedLoadMore() {
        Map<String, Object> user = login("2");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            ids.add(book(user));
        }
        // login("4") switches the app to a courier account, and that courier takes each of the 21
        // bookings.
        Map<String, Object> courier = login("4");
        for (String id : ids) {
            post(courier, UriConstant.RECEVICE_ORDER, "deliver_id", id);
        }
        ActivityController<WaitRecord2Activity> taken = Robolectric.buildActivity(WaitRecord2Activity.class).setup();
        // After the shared paging check, the list is back to page 1 with 10 rows.
        RecyclerView list = pageOnAfterFailedLoadMores(taken, UriConstant.MY_RECEIVE_LIST);
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        // Pulling down starts a refresh whose reply is still pending when the pager switches tabs
        // below.
        Views.pullDown((View) list.getParent());
        // where a tab's scroll to 已完成 ends, the pager has let go of 待取件's view
        ((ViewPager) taken.get().findViewById(R.id.my_record_viewPager)).setCurrentItem(3, false);
        // A fixed 500 ms wait gives that late reply time to run; the test passes only if handling
        // it does not throw.
        long end = System.currentTimeMillis() + 500;
        Backend.await(() -> System.currentTimeMillis() > end);
    }

    /**
     * On the first tab's 21 rows: a load-more fails as a broken call, then with an error code; the
     * next one shows rows 11-20. Back on the screen (pause, resume) the list is page 1 again.
     */
    private static RecyclerView pageOnAfterFailedLoadMores(ActivityController<? extends Activity> screen, String url) {
        // Tab 0 is read once its first page has loaded.
        RecyclerView list = page(screen.get(), 0);
        // The first page holds 10 rows, the page size these lists use.
        Backend.await(() -> rows(list) == 10);
        // Each Backend.failing call wraps one load-more during which the url's reply fails.
        Backend.failing(url, 0, () -> Views.loadMore(list, UriConstant.ERROR_CONTEXT));
        Backend.failing(url, 1, () -> Views.loadMore(list, "失败"));
        // This third load-more gets a normal reply, so the list must now reach 20 rows.
        Views.loadMore(list, null);
        Backend.await(() -> rows(list) == 20);
        // Collecting the 20 ids in a set proves rows 11-20 are new bookings rather than page 1
        // appended again after the failures.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            shown.add(rowItemId(list, i));
        }
        assertEquals(20, shown.size());
        // A full pause, stop, restart, start and resume cycle stands for leaving the screen and
        // coming back, after which the list must reset to page 1.
        screen.pause().stop().restart().start().resume();
        Backend.await(() -> rows(list) == 10);
        return list;
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data items, not the views laid out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }


    /**
     * J46 + J47: 我的 → 委托预约记录's 代发货信息 lists two shippers' open bookings nearest first; 接单 puts both
     * under 待取件, with 确认接件.
     */
    @Test
    public void courierTakesNearbyBookingsFromTheRecordsHeader() {
        Map<String, Object> shipper = login("2");
        // The first booking uses area codes that differ from the default ones book posts; with the
        // coordinates set below it is expected first in the list.
        String near = book(shipper, "310000", "310100", "310115");
        // login("2") again makes a second shipper, so the two bookings come from different
        // accounts.
        String far = book(login("2"));
        Map<String, Object> courier = login("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.tab(main, 3).performClick();
        shadowOf(getMainLooper()).idle();
        View entry = main.findViewById(R.id.mine_record2);
        Backend.await(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        WaitRecord2Activity records = open(main, WaitRecord2Activity.class);
        assertEquals("代发货信息", text(records, R.id.top_menu_right));
        // The coordinates are set before the header is tapped so the opened list is requested with
        // a location.
        Constant.latitude = "31.23";
        Constant.longitude = "121.47";
        records.findViewById(R.id.top_menu_right).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(WaitRecordInfoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WaitRecordInfoActivity> nearby = Robolectric.buildActivity(WaitRecordInfoActivity.class, intent).setup();
        RecyclerView list = nearby.get().findViewById(R.id.address_recyclerView);
        // Waiting until the far booking is at row 1 means both rows are in; the near one must then
        // be row 0.
        Backend.await(() -> far.equals(rowItemId(list, 1)));
        assertEquals(near, rowItemId(list, 0));
        WaitRecord2Activity taken = null;
        for (String id : new String[]{near, far}) {
            // From the second pass on, the nearby screen is cycled so it reloads without the
            // booking taken first.
            if (taken != null) {
                // back from 委托预约记录, the list reloads without the booking taken
                nearby.pause().stop().restart().start().resume();
            }
            // Each pass expects the booking to take next at the top of the list.
            Backend.await(() -> id.equals(rowItemId(list, 0)));
            row(list, 0).findViewById(R.id.item_wait_record_info_agree).performClick();
            // 接单 opens 委托预约记录 once the server answers (past MainActivity's permission request)
            Backend.await(() -> {
                // peekNextStartedActivity leaves the intent queued, so open below still receives
                // it; an intent without a component does not end the wait.
                Intent next = shadowOf(nearby.get()).peekNextStartedActivity();
                return next != null && next.getComponent() != null;
            });
            taken = open(nearby.get(), WaitRecord2Activity.class);
        }
        // The last WaitRecord2Activity opened holds both taken bookings under tab 0.
        RecyclerView waiting = page(taken, 0);
        Backend.await(() -> ((BaseQuickAdapter<?, ?>) waiting.getAdapter()).getData().size() == 2);
        // The two rows are compared as a set because their order in 待取件 is not checked.
        assertEquals(new HashSet<>(Arrays.asList(near, far)),
                new HashSet<>(Arrays.asList(rowItemId(waiting, 0), rowItemId(waiting, 1))));
        // last(shipper) is the near booking, the only one that shipper made; it must record this
        // courier as the taker.
        assertEquals(courier.get("u_id"), last(shipper).get("express_person_id"));
        View confirm = row(waiting, 0).findViewById(R.id.wait_record2_agree);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        // open asserts the confirm button started ConfirmGoodsInfoActivity.
        open(taken, ConfirmGoodsInfoActivity.class);
    }

    /** J46: a failed load-more of 代发货信息列表 leaves the list free to load that page again. */
    @Test
    public void openBookingsLoadAFailedPageAgain() {
        Map<String, Object> shipper = login("2");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            // Each new id is inserted at the front, so the expected list runs newest first.
            ids.add(0, book(shipper));
        }
        login("4");
        // Coordinates are cleared so the list is requested without a location.
        Constant.latitude = "";
        Constant.longitude = "";
        WaitRecordInfoActivity nearby = Robolectric.buildActivity(WaitRecordInfoActivity.class).setup().get();
        RecyclerView list = nearby.findViewById(R.id.address_recyclerView);
        // BrowseTest.failedLoadMoresLoadAgain makes load-mores on WAIT_RECORD2 fail and checks the
        // rows against ids, reading each row's id through rowItemId.
        BrowseTest.failedLoadMoresLoadAgain(list, UriConstant.WAIT_RECORD2,
                10, 1, i -> rowItemId(list, i), ids);
    }

    /** J48: the courier confirms with a fee and a picture; the booking moves to 去支付. */
    @Test
    public void courierConfirmsWithAFee() {
        Map<String, Object> user = login("2");
        String id = book(user);
        courierTakes(id);
        WaitRecord2Activity taken = Robolectric.buildActivity(WaitRecord2Activity.class).setup().get();
        row(page(taken, 0), 0).findViewById(R.id.wait_record2_agree).performClick();
        ConfirmGoodsInfoActivity confirm = open(taken, ConfirmGoodsInfoActivity.class);
        // The screen loads the booking's details asynchronously; the shipper's name showing means
        // they are in.
        Backend.await(() -> "张三".equals(text(confirm.getWindow().getDecorView(), R.id.confirm_goods_info_name)));
        confirm.findViewById(R.id.confirm_goods_info_commit).performClick();
        // Committing without a fee is refused before any request.
        assertEquals("请输入服务费用", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.confirm_goods_info_price, "30");
        addPicture(confirm, R.id.confirm_goods_info_imgRecyclerView);
        confirm.findViewById(R.id.confirm_goods_info_commit).performClick();
        Backend.await(confirm::isFinishing);
        assertEquals("2", last(user).get("order_status"));
        // The fee typed as 30 is stored with two decimals.
        assertEquals("30.00", last(user).get("money"));
    }

    /** J48: refusing needs a reason and moves the booking to 已拒收. */
    @Test
    public void courierRefusesWithAReason() {
        Map<String, Object> user = login("2");
        String id = book(user);
        courierTakes(id);
        // The screen is built directly with the booking id as its intent extra, without going
        // through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmGoodsInfoActivity.class).putExtra("id", id);
        ConfirmGoodsInfoActivity confirm = Robolectric.buildActivity(ConfirmGoodsInfoActivity.class, intent).setup().get();
        // Refusing with an empty reason only toasts.
        confirm.findViewById(R.id.confirm_goods_info_cancel).performClick();
        assertEquals("请填写拒绝原因", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.confirm_goods_info_remake, "货物超重");
        confirm.findViewById(R.id.confirm_goods_info_cancel).performClick();
        // The screen finishes after the server accepts the refusal.
        Backend.await(confirm::isFinishing);
        assertEquals("5", last(user).get("order_status"));
        // The typed reason is stored as refuse_reason.
        assertEquals("货物超重", last(user).get("refuse_reason"));
    }

    /** J49: for a paid booking the courier uploads company, number and a picture. */
    @Test
    public void courierUploadsTheLogistics() {
        Map<String, Object> user = login("2");
        String id = book(user);
        Map<String, Object> courier = courierTakes(id);
        quote(courier, id);
        // Order type 4 makes the fee order for this booking as the shipper; its data.id is the
        // order to mark paid.
        JSONObject order = post(user, UriConstant.PRODUCE_ORDER, "goods_id", id, "order_type", "4");
        // Marking paid on the server side skips the app's payment screens.
        PaymentProvider.markPaid(server, order.optJSONObject("data").optString("id"));
        // Being paid moves the booking to status 3, which is what puts it on the courier's tab 2.
        assertEquals("3", last(user).get("order_status"));
        WaitRecord2Activity taken = Robolectric.buildActivity(WaitRecord2Activity.class).setup().get();
        RecyclerView list = page(taken, 2);
        assertEquals(id, rowItemId(list, 0));
        row(list, 0).findViewById(R.id.wait_record2_upload).performClick();
        UploadGoodsInfoActivity upload = open(taken, UploadGoodsInfoActivity.class);
        upload.findViewById(R.id.upload_info_commit).performClick();
        // With nothing typed, committing names the company field first.
        assertEquals("请输入物流公司", ShadowToast.getTextOfLatestToast());
        type(upload, R.id.upload_info_company, "顺丰速运");
        type(upload, R.id.upload_info_number, "SF1234567890");
        addPicture(upload, R.id.upload_info_imgRecyclerView);
        upload.findViewById(R.id.upload_info_commit).performClick();
        Backend.await(upload::isFinishing);
        Map<String, Object> booking = last(user);
        assertEquals("顺丰速运", booking.get("logistics_company"));
        assertEquals("SF1234567890", booking.get("logistics_numbers"));
        // The single picture added above is stored as a one-item list.
        assertEquals(1, ((List<?>) booking.get("logistics_detailed_list")).size());
    }

    /** WaitRecordActivity and DeliveryActivity open and show their lists. */
    @Test
    public void otherDeliveryListsOpen() {
        Map<String, Object> user = login("2");
        String id = book(user);
        // The shipper's delivery list must show the new booking first.
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class).setup().get();
        RecyclerView mine = delivery.findViewById(R.id.delivery_recyclerView);
        Backend.await(() -> id.equals(rowItemId(mine, 0)));
        // The app is switched to a courier account before the open-bookings list is built.
        login("4");
        WaitRecordActivity waiting = Robolectric.buildActivity(WaitRecordActivity.class).setup().get();
        RecyclerView open = waiting.findViewById(R.id.address_recyclerView);
        Backend.await(() -> id.equals(rowItemId(open, 0)));
    }

    // ---- helpers ----

    private Map<String, Object> login(String type) {
        // The pre-incremented counter builds a new phone number, so userByPhone returns a fresh
        // account each call.
        Map<String, Object> user = server.accounts.userByPhone(String.format("1370007%04d", ++phones));
        // The type string sets the account's role; these tests use 2 for shippers, 4 for couriers
        // and 1 for the one-click flow.
        user.put("type", type);
        // Storing the token makes the app send its requests as this user.
        TokenUtils.setToken(RuntimeEnvironment.getApplication(), server.accounts.newToken(user));
        return user;
    }

    private Map<String, Object> courier() {
        // Same fresh account as login, but its token is not stored in the app, so the app keeps
        // acting as the user already logged in.
        Map<String, Object> user = server.accounts.userByPhone(String.format("1370007%04d", ++phones));
        // newToken is still called so post can send an Authorization header for this account.
        server.accounts.newToken(user);
        return user;
    }

    /** A courier (type 4, now the one logged in) takes the booking through the endpoint the app uses. */
    private Map<String, Object> courierTakes(String id) {
        Map<String, Object> courier = login("4");
        // Posting RECEVICE_ORDER as the courier assigns the booking to it.
        post(courier, UriConstant.RECEVICE_ORDER, "deliver_id", id);
        return courier;
    }

    private Map<String, Object> last(Map<String, Object> user) {
        // Reads the user's bookings from the server's store; the last one is the most recent. On a
        // user with none, get(-1) throws.
        List<Map<String, Object>> rows = server.deliveries.bookingsOf(user.get("u_id"));
        return rows.get(rows.size() - 1);
    }

    /** Books a delivery through the endpoint the app uses, as this user; returns its deliver_id. */
    private String book(Map<String, Object> user) {
        // Default area codes; pickArea with no positions selects the same names in the UI.
        return book(user, "110000", "110100", "110105");
    }

    /** The same, in the given area. */
    private String book(Map<String, Object> user, String province, String city, String area) {
        // Posts the same form fields the booking screen sends, with an image from server.image as
        // the single list picture.
        post(user, UriConstant.ADD_GOODS_INFO, "shipment_type", "1", "order_id", "", "real_name", "张三",
                "phone", "13800001111", "province_code", province, "city_code", city, "area_code", area,
                "address", "建国路1号", "cargo_type", "1", "cargo_number", "2", "shipping_list_pic[]", server.image("FFFFFF"),
                "content", "");
        // The new booking is the user's last, so its deliver_id is returned for later steps to
        // look up.
        return (String) last(user).get("deliver_id");
    }

    private void quote(Map<String, Object> courier, String id) {
        // As the courier, posts a fee of 30 with order_status 1 and one picture for the booking.
        post(courier, UriConstant.CONFIRM_RECEIVE, "deliver_id", id, "money", "30", "order_status", "1",
                "content", "", "shipping_list_pic[]", server.image("FFFFFF"));
    }

    /**
     * pairs alternate name and value; an odd count throws ArrayIndexOutOfBoundsException before
     * any request is made.
     */
    private static JSONObject post(Map<String, Object> user, String url, String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        // The token is read from the user map, so the user must have had newToken called on it.
        Request request = new Request.Builder().url(url).header("Authorization", (String) user.get("token"))
                .post(form.build()).build();
        // The call is synchronous on the test thread and try-with-resources closes the response.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject body = new JSONObject(response.body().string());
            // Any code other than 0 fails the test with the server's msg as the message; the
            // AssertionError is not an Exception, so it passes through the catch below.
            assertEquals(body.optString("msg"), 0, body.getInt("code"));
            return body;
        } catch (Exception e) {
            // I/O and JSON failures are rethrown as assertion failures.
            throw new AssertionError(e);
        }
    }

    /** Builds the activity the screen just started, with the intent it passed. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Idling runs the posted work that starts the next activity before it is read.
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the area picker once the area list is in, turns its wheels to the given positions and confirms; with
     * none given, its first choice (北京市 北京市 朝阳区).
     */
    private static void pickArea(Activity activity, int cityRow, int... positions) {
        View row = activity.findViewById(cityRow);
        // The row is clickable only after the area list has loaded, so the click waits for the
        // listener.
        Backend.await(row::hasOnClickListeners);
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Wheels are gathered in depth-first order, which decides which position goes to which
        // wheel.
        List<NumberPicker> wheels = wheels(dialog.getWindow().getDecorView(), new ArrayList<>());
        // Only as many wheels as positions given are turned; the rest keep their current values.
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setValue(positions[i]);
        }
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Pre-order depth-first walk that appends every NumberPicker into found and returns the same
     * list.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Returns the first TextView, depth first, whose text equals text exactly, or null when none
     * does; callers here dereference the result without a check.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the grid's add tile and answers the picture selector with a small image; waits for the upload. */
    private static void addPicture(Activity activity, int gridId) {
        // The permission is granted first so tapping the add tile goes on to start the picture
        // selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = activity.findViewById(gridId);
        // tiles is the adapter's own data list and is read again in the wait below.
        List<?> tiles = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        int before = tiles.size();
        // The add tile is the last item, at index size minus one.
        row(grid, before - 1).performClick();
        // The selector is started for a result; its recorded intent is what receiveResult must
        // answer.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        try {
            // nanoTime in the name gives each call its own file in the cache directory.
            File file = new File(activity.getCacheDir(), "list" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            }
            LocalMedia media = new LocalMedia();
            // Both path and compressed path point at the same file.
            media.setPath(file.getAbsolutePath());
            media.setCompressPath(file.getAbsolutePath());
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(media);
            // The picked list is returned as the selector's RESULT_OK selection.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The grid grows by one tile only after the picture is handled, so this wait covers the
        // upload.
        Backend.await(() -> tiles.size() == before + 1);
    }

    /** The list of the pager's page (tab) at this index, once its first reply is in. */
    private static RecyclerView page(Activity activity, int index) {
        // The clickable tabs are the children of the tab layout's first child.
        ViewGroup tabs = activity.findViewById(R.id.my_record_tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        ViewPager pager = activity.findViewById(R.id.my_record_viewPager);
        // An explicit measure and layout pass lets the pager create the selected page's fragment
        // view before it is read.
        layout(activity.getWindow().getDecorView());
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        RecyclerView list = fragment.getView().findViewById(R.id.address_recyclerView);
        // Returns only once the adapter holds at least one item, so calling it on a tab that stays
        // empty waits until Backend.await gives up.
        Backend.await(() -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return list;
    }

    private static String rowItemId(RecyclerView list, int position) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // A missing adapter or a position past the end gives null instead of throwing, so the
        // polling conditions above can call this before data arrives.
        if (adapter == null || adapter.getData().size() <= position) {
            return null;
        }
        // Every list read here is assumed to hold this entity type; its deliver_id is the booking
        // id the server returns.
        return ((com.calrato.autoline.module.entity.WaitRecord2Entity.SubstituteShipmentListBean)
                adapter.getItem(position)).getDeliver_id();
    }

    private static void layout(View view) {
        // Measures the window at an exact 1080 by 1920 size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        // Idling afterwards runs any work the layout pass posted.
        shadowOf(getMainLooper()).idle();
    }
}
