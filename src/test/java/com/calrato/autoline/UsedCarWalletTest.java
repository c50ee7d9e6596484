/*
 * Robolectric end-to-end tests for used-car listing and release, business and courier
 * certification, wallet withdrawals, bank-card and withdrawal-password setup, and the 我的 page.
 * They run against the ReplacementServer, whose accounts, wallets and used cars the tests seed and
 * later read directly. A typical test logs in a fresh user by storing a server-issued token
 * through TokenUtils and opens a screen with open. It moves to the next screen with follow or
 * followAny, which replay the intent the previous activity started, and waits for asynchronous
 * responses with Backend.await. Every controller opened is recorded and closed newest first in
 * tearDown. The token and Constant.city are reset there, so no login or city carries over to the
 * next test.
 */
package com.calrato.autoline;

import static com.calrato.autoline.Views.text;
import static com.calrato.autoline.Views.type;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import autoline.server.ReplacementServer;

import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.entity.UsedCarEntity;
import com.calrato.autoline.module.event.CarEvent;
import com.calrato.autoline.module.ui.activity.AddUserCertActivity;
import com.calrato.autoline.module.ui.activity.KdCertActivity;
import com.calrato.autoline.module.ui.activity.MainActivity;
import com.calrato.autoline.module.ui.activity.ReleaseUsedCarActivity;
import com.calrato.autoline.module.ui.activity.UsedCarActivity;
import com.calrato.autoline.module.ui.activity.UserInfoActivity;
import com.calrato.autoline.module.ui.activity.UsedCarDetailActivity;
import com.calrato.autoline.module.ui.activity.UserCertActivity;
import com.calrato.autoline.module.ui.activity.WalletActivity;
import com.calrato.autoline.module.ui.adapter.PJImgAdapter;
import com.calrato.autoline.module.ui.adapter.UsedCarAdapter;
import com.calrato.autoline.module.ui.fragment.UsedCarFragment;
import com.calrato.autoline.utils.TokenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UsedCarWalletTest {

    static {
        // Runs when the class is initialised, before any instance field or test.
        Backend.start();
    }

    /**
     * The counter is static and shared by every test in the run, so each login builds a different
     * phone number.
     */
    private static int phones = 0;
    /**
     * Tests seed and inspect server data through this reference.
     */
    private final ReplacementServer server = Backend.start();
    /**
     * Controllers are kept in opening order for tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        Backend.settle();
        // Closing newest first tears screens down in the reverse of the order they were opened,
        // the way a back stack would unwind.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        // The token and the city live outside the closed activities, so they are cleared here
        // explicitly.
        TokenUtils.clearToken(RuntimeEnvironment.getApplication());
        Constant.city = "";
    }

    /** A new user, logged in the way LoginActivity leaves the app. */
    private Map<String, Object> login() {
        // The phone is 1380800 followed by the counter padded to four digits; for example, the
        // third login gives 13808000003. newToken issues a token for that user, and setToken
        // stores it where the app reads it.
        Map<String, Object> user = server.accounts.userByPhone("1380800" + String.format("%04d", ++phones));
        TokenUtils.setToken(RuntimeEnvironment.getApplication(), server.accounts.newToken(user));
        return user;
    }

    /** A new logged-in user with this balance and withdrawal password. */
    private Map<String, Object> walletUser(String money, String password) {
        Map<String, Object> user = login();
        // Balance and password are set on the server, so the app learns them only through its own
        // requests.
        server.wallets.credit(user, money);
        server.wallets.setPassword(user, password);
        return user;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible; the
        // controller is recorded so tearDown can close it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen that the activity started last. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent from the shadow's queue, so each call sees
        // the next start; the assert fails if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private Activity followAny(Activity from) {
        // Unlike follow, this opens whatever class the intent names, for screens the test does not
        // reference by type.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, so the assert catches
        // taps that would do nothing; idling then runs whatever the click posted.
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    /** Asks for a withdrawal of this amount with this password on the wallet screen. */
    private static void withdraw(Activity wallet, String amount, String password) {
        // The amount and password fields are filled before the commit tap sends the request.
        type(wallet, R.id.wallet_price, amount);
        type(wallet, R.id.wallet_psd, password);
        click(wallet.findViewById(R.id.wallet_commit));
    }

    /** Waits for the list's i-th data row (not the empty view) and returns its view. */
    private static View row(RecyclerView list, int i) {
        // With a BaseQuickAdapter the data list is counted, because getItemCount can also include
        // extra rows such as the empty view; other adapters fall back to getItemCount. Row i is
        // ready once the count exceeds i, so row 0 needs at least one item.
        Backend.await(() -> list.getAdapter() instanceof BaseQuickAdapter
                ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > i
                : list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        return Views.row(list, i);
    }

    /** Waits for the toast with this text. */
    private static void awaitToast(String text) {
        // Only the latest toast is compared, so a matching toast that has since been replaced by
        // another does not end the wait.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Presses 确定 on the picker dialog shown last (the stand-in's bar: cancel, title, submit). */
    private static void submitPicker() {
        // The first child of the dialog's content root is the button bar; child 2 of that bar is
        // submit, and click asserts it has a listener.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    /** Chooses the region at these wheel positions (the first by default) once AREA_LIST has filled the picker. */
    private static void pickRegion(View row, int... wheels) {
        // The region row receives its listener only after the area list has loaded, so the test
        // waits for the listener before tapping.
        Backend.await(row::hasOnClickListeners);
        click(row);
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The wheels sit in the second child of the content root, one NumberPicker per level, and
        // wheel i is set to wheels[i]. With no positions given, every wheel keeps its initial
        // value; pickRegion(row, 2, 2) sets the first two wheels to 2.
        for (int i = 0; i < wheels.length; i++) {
            ((NumberPicker) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).getChildAt(i)).setValue(wheels[i]);
        }
        submitPicker();
    }

    /** Taps an image slot and answers the gallery with a picture, then waits for the upload. */
    private static void pickImage(Activity activity, View slot, java.util.function.BooleanSupplier uploaded) {
        // Storage permission is granted before the tap, so the tap goes straight to the gallery
        // request with request code 188.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(slot);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, request.requestCode);
        // A small file with a nanoTime-based name in the cache directory serves as the picked
        // picture, so repeated picks never overwrite one another.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The result follows the picture selector's shape: one LocalMedia whose path and
        // compressed path both point at the file, placed under the selector's result extra.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // receiveResult hands the activity RESULT_OK for the recorded request, as if the gallery
        // had returned.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The caller's condition decides when the upload counts as shown on screen.
        Backend.await(uploaded);
    }

    private MainActivity mine() {
        MainActivity main = open(MainActivity.class, new Intent());
        // Tab 3 is 我的; Constant.phone becoming non-null marks that the user data has arrived.
        click(MainActivityTest.tab(main, 3));
        Backend.await(() -> Constant.phone != null);
        return main;
    }

    private static UsedCarFragment usedCarPage(UsedCarActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each UsedCarFragment carries its list type in the type argument; the first fragment
            // matching the type is returned, and none matching fails the test.
            if (f instanceof UsedCarFragment && f.getArguments().getInt("type") == type) {
                return (UsedCarFragment) f;
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    /** J50: 二手车 lists both kinds; a car opens with its details. */
    @Test
    public void usedCarsListBothKindsAndOpenWithDetails() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.home_head_used_car));
        UsedCarActivity usedCars = follow(main, UsedCarActivity.class);
        ViewGroup tabs = usedCars.findViewById(R.id.my_record_tabLayout);
        // The second tab is selected so that both list pages exist before the loop reads them.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        // Kinds 1 and 2 are the two list types. Each listed car is looked up on the server by
        // sc_id and must have secondhand_car_type equal to its page's kind, so a car on page 2
        // must carry "2".
        for (int kind = 1; kind <= 2; kind++) {
            RecyclerView list = usedCarPage(usedCars, kind).getView().findViewById(R.id.my_record_recyclerView);
            row(list, 0);
            for (UsedCarEntity.SecondhandCarListBean car : ((UsedCarAdapter) list.getAdapter()).getData()) {
                assertEquals(String.valueOf(kind), serverCar(car.getSc_id()).get("secondhand_car_type"));
            }
        }
        RecyclerView list = usedCarPage(usedCars, 2).getView().findViewById(R.id.my_record_recyclerView);
        click(row(list, 0));
        UsedCarDetailActivity detail = follow(usedCars, UsedCarDetailActivity.class);
        // The expected detail texts come from the server record: the price followed by 元, the
        // mileage followed by 万公里, and the phone after 联系方式:.
        Map<String, Object> car = serverCar(((UsedCarAdapter) list.getAdapter()).getItem(0).getSc_id());
        // The price field stays empty until the detail response arrives.
        Backend.await(() -> !text(detail, R.id.used_car_detail_price).isEmpty());
        assertEquals(car.get("price") + "元", text(detail, R.id.used_car_detail_price));
        assertEquals(car.get("mileage") + "万公里", text(detail, R.id.used_car_detail_lc));
        assertEquals("联系方式:" + car.get("phone"), text(detail, R.id.used_car_detail_phone));
    }

    /** J50: of 21 more 普通 cars, a failed load-more (broken call, then an error code) is asked again; rows 11-20 follow. */
    @Test
    public void usedCarsPageOnAfterAFailedLoadMore() {
        // Twenty-one copies of the first server car, each with a new sc_id and type 1, are
        // inserted at the front of the server list so that they lead the 普通 list.
        for (int i = 0; i < 21; i++) {
            Map<String, Object> car = new HashMap<>(server.usedCars.cars().get(0));
            car.put("sc_id", "more" + i);
            car.put("secondhand_car_type", "1");
            server.usedCars.cars().add(0, car);
        }
        UsedCarActivity usedCars = open(UsedCarActivity.class, new Intent());
        RecyclerView list = usedCarPage(usedCars, 1).getView().findViewById(R.id.my_record_recyclerView);
        // A page holds 10 rows, so exactly 10 marks that the first load has finished.
        Backend.await(() -> rows(list) == 10);
        // Two load-more attempts run while the list request fails in two different ways, each
        // given the text its failure should produce. The third attempt, with no failure injected
        // and null text, is expected to succeed.
        Backend.failing(UriConstant.USED_CAR_LIST, 0, () -> Views.loadMore(list, UriConstant.ERROR_CONTEXT));
        Backend.failing(UriConstant.USED_CAR_LIST, 1, () -> Views.loadMore(list, "失败"));
        Views.loadMore(list, null);
        // The successful load brings rows 11 to 20, for 20 in total; putting the sc_ids into a set
        // proves all 20 are distinct.
        Backend.await(() -> rows(list) == 20);
        Set<String> shown = new HashSet<>();
        for (UsedCarEntity.SecondhandCarListBean car : ((UsedCarAdapter) list.getAdapter()).getData()) {
            shown.add(car.getSc_id());
        }
        assertEquals(20, shown.size());
    }

    private static int rows(RecyclerView list) {
        // Unlike row, this counts getItemCount rather than the adapter's data size.
        return list.getAdapter().getItemCount();
    }


    private Map<String, Object> serverCar(String id) {
        // The server record is found by sc_id; get() fails the test if the id is unknown.
        return server.usedCars.cars().stream().filter(c -> c.get("sc_id").equals(id)).findFirst().get();
    }

    /** J51: the call button counts the call and dials the seller once the permission is granted. */
    @Test
    public void callButtonDialsTheSeller() {
        // The last server car is used, and its phone's call count before any tap is the baseline.
        Map<String, Object> car = server.usedCars.cars().get(server.usedCars.cars().size() - 1);
        String phone = (String) car.get("phone");
        int before = server.accounts.calls(phone);
        UsedCarDetailActivity detail = open(UsedCarDetailActivity.class,
                new Intent().putExtra("id", (String) car.get("sc_id")));
        Backend.await(() -> detail.findViewById(R.id.used_car_detail_call).hasOnClickListeners());
        click(detail.findViewById(R.id.used_car_detail_call));
        // Without the permission, the tap asks for it through the request-permissions action.
        // Denying CALL_PHONE with request code 1 must then toast 权限获取失败.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(detail).getNextStartedActivity().getAction());
        detail.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限获取失败", ShadowToast.getTextOfLatestToast());
        // Once the permission is granted, the second tap dials tel: followed by the seller's
        // phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.used_car_detail_call));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        // Both taps, the denied one included, are counted on the server, so the count must rise by
        // 2.
        Backend.await(() -> server.accounts.calls(phone) == before + 2);
    }

    /** J52: a logged-in user releases a used car with every field; it is listed with its price. */
    @Test
    public void releasedUsedCarIsListedWithItsPrice() {
        Map<String, Object> user = login();
        MainActivity main = open(MainActivity.class, new Intent());
        // Tab 1 holds the add-info entry; choose_used_car_two on the chooser opens the 残值 release
        // form checked by the title.
        click(MainActivityTest.tab(main, 1));
        click(main.findViewById(R.id.home_add_info_used));
        Activity choose = followAny(main);
        click(choose.findViewById(R.id.choose_used_car_two));
        Activity release = followAny(choose);
        assertEquals("发布残值二手车", text(release, R.id.top_menu_title));
        // 车系: brand → series → model
        click(release.findViewById(R.id.release_cx));
        // Brand, series and model are each picked as the first row on three screens in turn, and
        // the chosen car must then show in release_cxTv.
        Activity brands = followAny(release);
        click(row(brands.findViewById(R.id.car_hotRecyclerView), 0));
        Activity series = followAny(brands);
        click(row(series.findViewById(R.id.car_second_recyclerView), 0));
        Activity models = followAny(series);
        click(row(models.findViewById(R.id.car_second_recyclerView), 0));
        assertFalse(text(release, R.id.release_cxTv).isEmpty());
        // The date picker is submitted at its initial value, which is later compared with
        // listing_time through release_timeTv.
        click(release.findViewById(R.id.release_time));
        submitPicker();
        type(release, R.id.release_lcTv, "4.5");
        type(release, R.id.release_priceTv, "3.80");
        // With no positions given, every region wheel stays at its first value.
        pickRegion(release.findViewById(R.id.release_city));
        type(release, R.id.release_nameTv, "赵先生");
        type(release, R.id.release_phoneTv, "13900001111");
        type(release, R.id.release_remake, "一手车");
        RecyclerView images = release.findViewById(R.id.release_imgRecyclerView);
        // The upload counts as done once the image list has grown to 2 items.
        pickImage(release, row(images, 0), () -> images.getAdapter().getItemCount() == 2);
        click(release.findViewById(R.id.release_commit));
        awaitToast("发布成功");
        assertTrue(release.isFinishing());
        // The new car is expected at index 0 of the server list, with the logged-in user's u_id,
        // the price exactly as typed, and type 2 for this form.
        Map<String, Object> car = server.usedCars.cars().get(0);
        assertEquals(user.get("u_id"), car.get("u_id"));
        assertEquals("3.80", car.get("price"));
        assertEquals("2", car.get("secondhand_car_type"));
        assertEquals(text(release, R.id.release_timeTv), car.get("listing_time"));
        assertEquals("一手车", car.get("remarks"));

        UsedCarActivity usedCars = open(UsedCarActivity.class, new Intent());
        // A freshly opened UsedCarActivity is switched to its second tab, where type-2 cars show
        // their price followed by 元.
        click(((ViewGroup) ((ViewGroup) usedCars.findViewById(R.id.my_record_tabLayout)).getChildAt(0)).getChildAt(1));
        View first = row(usedCarPage(usedCars, 2).getView().findViewById(R.id.my_record_recyclerView), 0);
        assertEquals("3.80元", ((TextView) first.findViewById(R.id.item_used_car_price)).getText().toString());
    }

    /** J52 rule: an empty form stops at the car series. */
    @Test
    public void emptyReleaseFormAsksForTheSeries() {
        login();
        // Type 1 opens the form directly without the chooser; with nothing filled in, the series
        // is checked first.
        Activity release = open(ReleaseUsedCarActivity.class,
                new Intent().putExtra("type", 1));
        click(release.findViewById(R.id.release_commit));
        assertEquals("请选择车系", ShadowToast.getTextOfLatestToast());
    }

    /** J52: a car first registered today, in a city without districts (东莞市), is released with them. */
    @Test
    public void carRegisteredTodayInACityWithoutDistrictsIsReleased() {
        login();
        Activity release = open(ReleaseUsedCarActivity.class, new Intent().putExtra("type", 1));
        // Posting a CarEvent fills the series as if it had been picked on the car screens.
        EventBus.getDefault().post(new CarEvent("奥迪", "A4L", "2020款", "1", "101", "10101"));
        click(release.findViewById(R.id.release_time));
        submitPicker();
        type(release, R.id.release_lcTv, "1");
        type(release, R.id.release_priceTv, "20");
        View city = release.findViewById(R.id.release_city);
        Backend.await(city::hasOnClickListeners);
        click(city);
        // The first two wheels are set to position 2, which must produce 广东省东莞市 with no district
        // part, as the assertion after the submit checks.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setValue(2);
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(1)).setValue(2);
        submitPicker();
        assertEquals("广东省东莞市", text(release, R.id.release_cityTv));
        type(release, R.id.release_nameTv, "赵先生");
        type(release, R.id.release_phoneTv, "13900001111");
        RecyclerView images = release.findViewById(R.id.release_imgRecyclerView);
        pickImage(release, row(images, 0), () -> images.getAdapter().getItemCount() == 2);
        click(release.findViewById(R.id.release_commit));
        awaitToast("发布成功");
        Map<String, Object> car = server.usedCars.cars().get(0);
        assertEquals("东莞市", car.get("city_name"));
        // The date picker was submitted at its initial value, so listing_time must be today's date
        // in yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), car.get("listing_time"));
    }

    /** An ID photo slot: the uploaded picture is loaded into it (Glide tags the view it loads into). */
    private static void pickIdPhoto(Activity activity, int slot) {
        View view = activity.findViewById(slot);
        pickImage(activity, view, () -> view.getTag() != null);
    }

    /** Fills and sends AddUserCertActivity, with the region at these wheel positions. */
    private void fillBusinessCert(Activity cert, int... region) {
        type(cert, R.id.add_user_cert_companyName, "顺达汽配");
        type(cert, R.id.add_user_cert_realName, "钱经理");
        type(cert, R.id.add_user_cert_address, "建国路1号");
        type(cert, R.id.add_user_cert_phone, "13912345678");
        pickRegion(cert.findViewById(R.id.add_user_cert_area), region);
        RecyclerView license = cert.findViewById(R.id.add_user_cert_imgRecyclerView);
        RecyclerView cover = cert.findViewById(R.id.add_user_cert_img2RecyclerView);
        // Each image list starts with an add item, and the pick is done once item 0 is no longer
        // that add item.
        pickImage(cert, row(license, 0), () -> !((PJImgAdapter) license.getAdapter()).getItem(0).isAdd());
        pickImage(cert, row(cover, 0), () -> !((PJImgAdapter) cover.getAdapter()).getItem(0).isAdd());
        // The front, back and hand-held ID photo slots are filled one after another.
        int[] slots = {R.id.add_user_cert_frontImg, R.id.add_user_cert_underImg, R.id.add_user_cert_handImg};
        for (int slot : slots) {
            pickIdPhoto(cert, slot);
        }
        click(cert.findViewById(R.id.add_user_cert_commit));
    }

    /**
     * J53: a parts dealer and a repair shop apply from 我的; the user's type follows and the row hides. The repair
     * shop is in 广东省东莞市, a city with no districts.
     */
    @Test
    public void dealerAndRepairShopApply() {
        // Each row holds the choice view, the user type it should produce, and two region wheel
        // positions. The parts dealer keeps positions 0 and 0; the repair shop uses 2 and 2, which
        // give 广东省东莞市.
        int[][] kinds = {{R.id.cert_qps, 1, 0, 0}, {R.id.cert_qxs, 3, 2, 2}};
        for (int[] kind : kinds) {
            // Toasts are reset, so the second round's wait for 认证成功 cannot match the first round's
            // toast.
            ShadowToast.reset();
            // Each round uses a new user, so every application starts from an uncertified account.
            Map<String, Object> user = login();
            MainActivity main = mine();
            View certRow = main.findViewById(R.id.mine_cert);
            click(certRow);
            UserCertActivity choose = follow(main, UserCertActivity.class);
            click(choose.findViewById(kind[0]));
            click(choose.findViewById(R.id.cert_commit));
            Activity cert = followAny(choose);
            fillBusinessCert(cert, kind[2], kind[3]);
            awaitToast("认证成功");
            assertTrue(cert.isFinishing());
            assertEquals(String.valueOf(kind[1]), user.get("type"));
            assertEquals("1", user.get("is_authentication"));
            // certRow was taken from the 我的 page before the flow started, so its GONE state shows
            // that the page itself hid the row after certification.
            assertEquals(View.GONE, certRow.getVisibility());
        }
    }

    /** J53 rule: the company name comes first. */
    @Test
    public void emptyCompanyNameIsRefused() {
        login();
        // Opened directly with type 1 and nothing filled in, so the company name is the first
        // field checked.
        Activity cert = open(AddUserCertActivity.class,
                new Intent().putExtra("type", 1));
        click(cert.findViewById(R.id.add_user_cert_commit));
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
    }

    /** J54: a courier applies with name, region, address and three ID photos. */
    @Test
    public void courierApplies() {
        Map<String, Object> user = login();
        UserCertActivity choose = open(UserCertActivity.class, new Intent());
        // cert_kd selects the courier form.
        click(choose.findViewById(R.id.cert_kd));
        click(choose.findViewById(R.id.cert_commit));
        Activity kd = followAny(choose);
        type(kd, R.id.kd_cert_companyName, "孙师傅");
        pickRegion(kd.findViewById(R.id.kd_cert_area));
        type(kd, R.id.kd_cert_address, "光华路2号");
        for (int slot : new int[]{R.id.kd_cert_frontImg, R.id.kd_cert_underImg, R.id.kd_cert_handImg}) {
            pickIdPhoto(kd, slot);
        }
        click(kd.findViewById(R.id.kd_cert_commit));
        awaitToast("认证成功");
        assertTrue(kd.isFinishing());
        assertEquals("4", user.get("type"));
        assertEquals("1", user.get("is_authentication"));
        // The name typed into kd_cert_companyName is stored as the courier's real_name.
        assertEquals("孙师傅", user.get("real_name"));
    }

    /** J54: a courier in 东莞市, a city without districts, applies with the region 广东省东莞市. */
    @Test
    public void courierInACityWithoutDistrictsApplies() {
        Map<String, Object> user = login();
        Activity kd = open(KdCertActivity.class, new Intent());
        type(kd, R.id.kd_cert_companyName, "孙师傅");
        View area = kd.findViewById(R.id.kd_cert_area);
        Backend.await(area::hasOnClickListeners);
        click(area);
        // The first two wheels are set to position 2, which must produce 广东省东莞市, as checked after
        // the submit.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setValue(2);
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(1)).setValue(2);
        submitPicker();
        assertEquals("广东省东莞市", text(kd, R.id.kd_cert_areaTv));
        type(kd, R.id.kd_cert_address, "东城路3号");
        for (int slot : new int[]{R.id.kd_cert_frontImg, R.id.kd_cert_underImg, R.id.kd_cert_handImg}) {
            pickIdPhoto(kd, slot);
        }
        click(kd.findViewById(R.id.kd_cert_commit));
        awaitToast("认证成功");
        assertEquals("4", user.get("type"));
    }

    /** J55: the car-owner choice opens nothing, as the code has it. */
    @Test
    public void carOwnerChoiceOpensNothing() {
        UserCertActivity choose = open(UserCertActivity.class, new Intent());
        // No login is done here; the car-owner choice followed by commit must start no activity.
        click(choose.findViewById(R.id.cert_car));
        click(choose.findViewById(R.id.cert_commit));
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    /** J56: a withdrawal from 我的 with the right password lowers the balance. */
    @Test
    public void withdrawalLowersTheBalance() {
        Map<String, Object> user = walletUser("100", "246810");
        MainActivity main = mine();
        // The balance of 100 must show on 我的 as 100.00 and reach WalletActivity through the tap.
        Backend.await(() -> "100.00".equals(text(main, R.id.mine_price)));
        click(main.findViewById(R.id.mine_tx));
        WalletActivity wallet = follow(main, WalletActivity.class);
        assertEquals("100.00", text(wallet, R.id.wallet_myPrice));
        withdraw(wallet, "30", "246810");
        awaitToast("提现申请已提交");
        assertTrue(wallet.isFinishing());
        // Withdrawing 30 from 100 must leave 70.00 on the server account.
        assertEquals("70.00", user.get("money"));
    }

    /** J56 rule: a wrong password gives the server's message and keeps the balance. */
    @Test
    public void wrongWithdrawalPasswordIsRefused() {
        Map<String, Object> user = walletUser("50", "135790");
        // The balance shown on the wallet screen comes from the price extra.
        WalletActivity wallet = open(WalletActivity.class, new Intent().putExtra("price", "50.00"));
        withdraw(wallet, "10", "000000");
        awaitToast("提现密码错误");
        assertFalse(wallet.isFinishing());
        assertEquals("50.00", user.get("money"));
    }

    /** J57: 提现记录 shows the withdrawal just made. */
    @Test
    public void withdrawalShowsInTheRecords() {
        Map<String, Object> user = walletUser("20", "112233");
        WalletActivity wallet = open(WalletActivity.class, new Intent().putExtra("price", "20.00"));
        // Withdrawing 12.5 from 20 leaves 7.50. The record row shows the amount negated with two
        // decimals, followed by the total and the balance after the withdrawal.
        withdraw(wallet, "12.5", "112233");
        awaitToast("提现申请已提交");
        click(wallet.findViewById(R.id.top_menu_right));
        Activity records = followAny(wallet);
        assertEquals("提现记录", text(records, R.id.top_menu_title));
        View first = row(records.findViewById(R.id.put_record_recyclerView), 0);
        assertEquals("-12.50元", ((TextView) first.findViewById(R.id.item_put_price)).getText().toString());
        assertEquals("提现总金额12.50元 | 提现后余额:7.50元",
                ((TextView) first.findViewById(R.id.item_put_content)).getText().toString());
        // The new user has made only this withdrawal, so the list must hold exactly one item.
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.put_record_recyclerView)).getAdapter().getItemCount());
    }

    /** Opens 设置 from 我的 and one of its rows. */
    private Activity setting(int rowId) {
        MainActivity main = mine();
        click(main.findViewById(R.id.mine_set));
        // The 设置 screen is reached from 我的, and the chosen row opens the screen that is returned.
        Activity setting = followAny(main);
        click(setting.findViewById(rowId));
        return followAny(setting);
    }

    /** J58: the bank card is bound with the SMS code of type 3. */
    @Test
    public void bankCardIsBoundWithItsCode() {
        Map<String, Object> user = login();
        Activity bind = setting(R.id.set_bindCard);
        // The code request must succeed first; the code typed is the last one the server issued
        // for the user's phone with type 3.
        click(bind.findViewById(R.id.bind_bank_getVerify));
        awaitToast("验证码已发送");
        type(bind, R.id.bind_bank_person, "周六");
        type(bind, R.id.bind_bank_name, "工商银行");
        type(bind, R.id.bind_bank_number, "6222020000001234");
        type(bind, R.id.bind_bank_verify, server.accounts.lastCode((String) user.get("phone"), 3));
        click(bind.findViewById(R.id.bind_bank_commit));
        awaitToast("银行卡绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals("6222020000001234", server.wallets.bank(user).get("account"));
    }

    /** J59: the withdrawal password is set with the SMS code of type 4; a wrong code is refused. */
    @Test
    public void withdrawalPasswordIsSetWithItsCode() {
        Map<String, Object> user = login();
        Activity psd = setting(R.id.set_tx);
        click(psd.findViewById(R.id.wallet_pas_getVerify));
        awaitToast("验证码已发送");
        type(psd, R.id.wallet_pas_new_psd, "987654");
        type(psd, R.id.wallet_pas_confirm_psd, "987654");
        // "0" is refused first. Only the code field is retyped before the second commit, so the
        // password fields must keep their values.
        type(psd, R.id.wallet_pas_verify, "0");
        click(psd.findViewById(R.id.wallet_pas_commit));
        awaitToast("验证码错误或已失效");
        type(psd, R.id.wallet_pas_verify, code(user, 4));
        click(psd.findViewById(R.id.wallet_pas_commit));
        awaitToast("提现密码设置成功");
        assertTrue(psd.isFinishing());
        assertEquals("987654", server.wallets.password(user));
    }

    private String code(Map<String, Object> user, int type) {
        return server.accounts.lastCode((String) user.get("phone"), type);
    }

    /** J60: 我的's customer-service row counts the call and dials the service number. */
    @Test
    public void customerServiceRowDials() {
        // The service number's call count is read before the tap, and the permission is granted in
        // advance so the tap dials at once.
        int before = server.accounts.calls("0000-12345678");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = open(MainActivity.class, new Intent());
        click(MainActivityTest.tab(main, 3));
        // No login is done in this test; a one-second idle lets the 我的 page settle before the tap.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(main.findViewById(R.id.mine_call));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-12345678", dial.getDataString());
        // One tap must add exactly one counted call.
        Backend.await(() -> server.accounts.calls("0000-12345678") == before + 1);
    }

    /** J61: 详细信息 shows the user's name, phone and city; 保存 does nothing, as the code has it. */
    @Test
    public void profileShowsTheUser() {
        Map<String, Object> user = login();
        mine();
        // mine loads the user's data into the app; Constant.city is set directly as the city the
        // profile should show.
        Constant.city = "北京市";
        UserInfoActivity info = open(UserInfoActivity.class, new Intent());
        assertEquals(user.get("phone"), text(info, R.id.user_info_phone));
        assertEquals("北京市", text(info, R.id.user_info_city));
        // Tapping the top-right button must leave the profile screen open.
        click(info.findViewById(R.id.top_menu_right));
        assertFalse(info.isFinishing());
    }
}
