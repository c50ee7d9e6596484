/*
 * Drives the browsing screens against the replacement server: home shortcuts, store lists by city,
 * search, car brands, categories, a store's goods, repair shops by distance, and VIN look-up,
 * either typed or from a generated bar-code photo. Tests seed stores, goods and shops through the
 * shared server's stores and accounts, build activities, wait with Backend.await, and follow the
 * intents those activities start. The server is started once and its rows stay between tests, so
 * each test seeds its own names and phones. failedLoadMoresLoadAgain is the shared check for paged
 * lists: a load-more fails through Backend.failing, and the next pull must fetch the same page.
 */
package com.calrato.autoline;

import static com.calrato.autoline.Views.text;
import static com.calrato.autoline.Views.row;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.contact.CarList1Activity;
import com.calrato.autoline.contact.CarListActivity;
import com.calrato.autoline.module.entity.CarBrandEntity;
import com.calrato.autoline.module.entity.UserBusinessEntity;
import com.calrato.autoline.module.ui.activity.CategoryActivity;
import com.calrato.autoline.module.ui.activity.GoodsDetailsActivity;
import com.calrato.autoline.module.ui.activity.MainActivity;
import com.calrato.autoline.module.ui.activity.QXCDetailsActivity;
import com.calrato.autoline.module.ui.activity.ScanActivity;
import com.calrato.autoline.module.ui.activity.ScanImgActivity;
import com.calrato.autoline.module.ui.activity.SearchActivity;
import com.calrato.autoline.module.ui.activity.SelectCarNumberActivity;
import com.calrato.autoline.module.ui.activity.SelectCarResultActivity;
import com.calrato.autoline.module.ui.activity.StoreActivity;
import com.calrato.autoline.module.ui.activity.StoreDetailsActivity;
import com.calrato.autoline.module.ui.activity.StoreListActivity;
import com.calrato.autoline.module.ui.activity.UserRepairListActivity;
import com.calrato.autoline.module.ui.activity.ZjzhActivity;
import com.calrato.autoline.module.ui.adapter.GoodsListAdapter;
import com.calrato.autoline.module.ui.adapter.HomeStoreAdapter;
import com.calrato.autoline.module.ui.adapter.UserRepairAdapter;
import com.calrato.autoline.module.ui.fragment.HomeStoreFragment;
import com.calrato.autoline.utils.SharedPreferencesUtil;
import com.calrato.autoline.utils.TokenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;
import java.util.Set;

import javax.imageio.ImageIO;

import autoline.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    static {
        // Must run before any test touches UriConstant, because Backend.start sets the server
        // address property that UriConstant reads only once.
        Backend.start();
    }

    /**
     * Counter for phone(). Its numbers start "1370401", unlike AccountTest's "1360300", so users
     * seeded here never share a phone with those.
     */
    private static int phones = 0;

    @After
    public void reset() {
        // After settling, the city and location in Constant and the stored token are cleared.
        // These are static or persisted and would otherwise reach the next test's screens.
        Backend.settle();
        Constant.city = "";
        Constant.cityCode = "";
        Constant.latitude = "";
        Constant.longitude = "";
        TokenUtils.clearToken(RuntimeEnvironment.getApplication());
    }

    /** J11: the home page's shortcuts open car brands, categories, VIN look-up, repair shops and search. */
    @Test
    public void homeShortcutsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shortcut views and the screens they must open are paired by index.
        int[] views = {R.id.home_head_car, R.id.home_head_zh, R.id.home_head_number, R.id.home_head_qxc, R.id.home_search};
        Class<?>[] screens = {CarListActivity.class, CategoryActivity.class, SelectCarNumberActivity.class,
                UserRepairListActivity.class, SearchActivity.class};
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            // Each click's intent is read straight away, so the queue holds one intent at a time.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** J12: 商城 lists the chosen city's stores ten a page, appends the next page on load-more, and opens one. */
    @Test
    public void storeTabPagesOnLoadMoreAndOpensAStore() {
        ReplacementServer server = Backend.start();
        // Eleven stores in one city make one full page of ten plus one more, so exactly one
        // load-more is needed.
        for (int i = 0; i < 11; i++) {
            Map user = server.accounts.userByPhone(phone());
            server.stores.addStore(user, "深南汽配" + i, "13900000000", "440000", "440300", "440304", "深南大道" + i + "号",
                    server.image("607D8B"));
        }
        Application app = RuntimeEnvironment.getApplication();
        // Both values are stored before MainActivity is built, so the store tab reads them when it
        // first loads.
        SharedPreferencesUtil.put(app, "city", "深圳市");
        SharedPreferencesUtil.put(app, "isFirst", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.tab(activity, 2).performClick();
        shadowOf(getMainLooper()).idle();
        // The store fragment is found by its type among the activity's fragments.
        HomeStoreFragment store = (HomeStoreFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeStoreFragment).findFirst().get();
        assertEquals("深圳市", ((TextView) store.getView().findViewById(R.id.store_cityTv)).getText().toString());
        RecyclerView list = store.getView().findViewById(R.id.store_recyclerView);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The list is scrolled to its last row before the pull-up, so the pull asks for page 2.
        list.scrollToPosition(9);
        shadowOf(getMainLooper()).idle();
        Views.pullUp(store.getView().findViewById(R.id.store_refreshLayout));
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        // Every row, the appended eleventh included, must belong to the chosen city.
        for (UserBusinessEntity.UserBusinessListBean row : ((HomeStoreAdapter) list.getAdapter()).getData()) {
            assertEquals("深圳市", row.getCity_name());
        }
        String id = ((HomeStoreAdapter) list.getAdapter()).getItem(0).getU_id();
        row(list, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The first row's u_id is passed to the store screen as the "id" extra.
        assertEquals(id, next.getStringExtra("id"));
    }

    /** J12: 商家列表 lists the picked city's stores; a failed load-more leaves the list free to load that page again. */
    @Test
    public void pickedCityListsItsStoresAndAFailedPageLoadsAgain() {
        List<String> names = numbered("羊城车品", 20);
        for (String name : names) {
            // The 20 seeded stores share one area code, so they all list under the same city.
            store(name, "440000", "440100", "440106");
        }
        // The expected order starts with 粤顺汽配 ahead of the 20 seeded names, so 21 rows span pages
        // of 10, 10 and 1.
        names.add(0, "粤顺汽配");
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.store_recyclerView);
        // The first page, in the default city, must have arrived before the city is changed.
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        activity.findViewById(R.id.store_city).performClick();
        // Picking 广州 in the city dialog should reload the list for that city;
        // failedLoadMoresLoadAgain then waits for that page's first row.
        DeliveryTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广州").performClick();
        assertEquals("广州", text(activity, R.id.store_cityTv));
        failedLoadMoresLoadAgain(list, UriConstant.USER_BUSINESS_LIST, 10, 1,
                i -> names(list).get(i), names);
    }

    /**
     * J12: of 21 stores, a load-more that fails (broken call, error code, signed out elsewhere) is asked again;
     * stores 11-20 follow.
     */
    @Test
    public void storeTabPagesOnAfterAFailedLoadMore() {
        ReplacementServer server = Backend.start();
        // 21 stores give pages of 10, 10 and 1; the test only checks that the second page arrives
        // once.
        for (int i = 0; i < 21; i++) {
            server.stores.addStore(server.accounts.userByPhone(phone()), "天河汽配" + i, "13900000000", "440000",
                    "440100", "440106", "天河路" + i + "号", server.image("607D8B"));
        }
        SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), "city", "广州市");
        SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), "isFirst", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.tab(activity, 2).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.store_recyclerView);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Three failing load-mores in turn: a broken call (code 0), error code 1 and LOGIN_ERROR.
        // Each restores the real handler when it ends.
        Backend.failing(UriConstant.USER_BUSINESS_LIST, 0, () -> loadMore(list));
        Backend.failing(UriConstant.USER_BUSINESS_LIST, 1, () -> loadMore(list));
        Backend.failing(UriConstant.USER_BUSINESS_LIST, UriConstant.LOGIN_ERROR, () -> loadMore(list));
        // The fourth pull goes to the working endpoint and must bring page 2, not page 3.
        loadMore(list);
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
        Set<String> shown = new HashSet<>();
        for (UserBusinessEntity.UserBusinessListBean row : ((HomeStoreAdapter) list.getAdapter()).getData()) {
            shown.add(row.getU_id());
        }
        // Twenty distinct ids show that page 2 was appended exactly once, with no duplicates from
        // the failed tries.
        assertEquals(20, shown.size());
    }

    /** Scrolls the list to its end and pulls up for the next page; lets the reply land. */
    private static void loadMore(RecyclerView list) {
        // With a failure nothing changes on screen, so there is no condition to wait for. The
        // helper just idles the looper for a fixed second.
        Views.loadMore(list, null);
        long end = System.currentTimeMillis() + 1000;
        Backend.await(() -> System.currentTimeMillis() > end);
    }

    /** J13: a search by part of a store's name lists just the matching stores. */
    @Test
    public void searchListsTheStoresWhoseNameMatches() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView box = activity.findViewById(R.id.search_searchView);
        box.setText("汽配");
        // The search box starts its search on the IME send action.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView list = activity.findViewById(R.id.search_recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        List<String> names = names(list);
        // Both names are stores already on the server; only the one containing the search text may
        // show.
        assertTrue(names.contains("顺达汽配"));
        assertFalse(names.contains("安驰汽车用品"));
        for (String name : names) {
            assertTrue(name, name.contains("汽配"));
        }
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** J13: a failed load-more of the results leaves them free to load that page again. */
    @Test
    public void searchLoadsAFailedPageAgain() {
        List<String> names = numbered("申城车行", 21);
        for (String name : names) {
            store(name, "310000", "310100", "310101");
        }
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView box = activity.findViewById(R.id.search_searchView);
        box.setText("申城车行");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView list = activity.findViewById(R.id.search_recyclerView);
        failedLoadMoresLoadAgain(list, UriConstant.USER_BUSINESS_LIST, 10, 1,
                i -> names(list).get(i), names);
    }

    /** J13: an empty search asks for text; a sign the filter refuses is dropped with a toast. */
    @Test
    public void emptySearchAsksForTextAndSignsAreRefused() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView box = activity.findViewById(R.id.search_searchView);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        box.setText("a-b");
        // The filter drops the whole text "a-b", not just the hyphen, and leaves the box empty.
        assertEquals("只能输入汉字,英文，数字", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
    }

    /** J14: a brand picked in the car list shows the stores that serve it. */
    @Test
    public void pickedBrandShowsTheStoresServingIt() {
        CarListActivity activity = Robolectric.buildActivity(CarListActivity.class).setup().get();
        RecyclerView brands = activity.findViewById(R.id.rv_main);
        // The car list shows 8 brands; their order is not fixed, so 宝马's row is found by its text.
        Backend.await(() -> brands.getAdapter().getItemCount() == 8);
        int bmw = -1;
        for (int i = 0; i < 8 && bmw < 0; i++) {
            if (((TextView) row(brands, i).findViewById(R.id.item_contact_name)).getText().toString().equals("宝马")) {
                bmw = i;
            }
        }
        row(brands, bmw).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The brand's id goes to SearchActivity as "id", and the search built from that intent
        // lists only the stores serving that brand.
        assertEquals("2", next.getStringExtra("id"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        RecyclerView list = search.findViewById(R.id.search_recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("[安驰汽车用品]", names(list).toString());
    }

    /** J14: CarList1's hot grid passes the brand to the search under "id", the key SearchActivity reads. */
    @Test
    public void carList1HotBrandSearchesByItsId() {
        CarList1Activity activity = Robolectric.buildActivity(CarList1Activity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.car_hotRecyclerView);
        Backend.await(() -> hot.getAdapter().getItemCount() > 0);
        row(hot, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // The first hot brand's id is "1", under the same "id" key.
        assertEquals("1", next.getStringExtra("id"));
    }

    /** J14: a letter touched on CarList1's index scrolls its list to the first brand under that letter. */
    @Test
    public void carList1IndexScrollsToTheLetter() {
        CarList1Activity activity = Robolectric.buildActivity(CarList1Activity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_main);
        Backend.await(() -> list.getAdapter().getItemCount() > 3);
        List<CarBrandEntity.CarTypeListBean> groups = ((BaseQuickAdapter) list.getAdapter()).getData();
        // Takes the first letter of group 3. For groups under A, A, B, C the letter is C and first
        // ends at 3; for A, B, B, B it is B and first is 1.
        String letter = groups.get(3).getInitials().substring(0, 1);
        int first = 0;
        while (!groups.get(first).getInitials().startsWith(letter)) {
            first++;
        }
        View index = activity.findViewById(R.id.iv_main);
        // The index is split into 27 equal slots for A-Z and '#', and y is the centre of the
        // letter's slot. For C (position 2) on a 540 px index: (2 + 0.5) × 540 / 27 = 50.
        float y = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) * index.getHeight() / 27;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap on that letter.
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(first, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /** J15: a store shows its details, its goods list, and a goods item opens its detail. */
    @Test
    public void storeShowsDetailsGoodsAndAGoodsDetail() {
        Activity store = Robolectric.buildActivity(StoreDetailsActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        TextView name = store.findViewById(R.id.store_details_address);
        // On this screen the view named store_details_address shows the store's name, so the wait
        // ends when that name arrives.
        Backend.await(() -> name.getText().toString().equals("顺达汽配"));
        assertEquals(1, ((RecyclerView) store.findViewById(R.id.store_details_rv)).getAdapter().getItemCount());
        store.findViewById(R.id.store_details_store).performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(StoreListActivity.class.getName(), next.getComponent().getClassName());
        Activity goods = Robolectric.buildActivity(StoreListActivity.class, next).setup().get();
        RecyclerView list = goods.findViewById(R.id.store_list_recyclerView);
        // Store "1" has two goods; the first row opens its detail screen.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        next = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(GoodsDetailsActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.produce_detail_title);
        Backend.await(() -> title.getText().length() > 0);
        assertEquals("发动机配件（顺达汽配）", title.getText().toString());
        assertEquals("150元", ((TextView) detail.findViewById(R.id.produce_detail_price)).getText().toString());
    }

    /** J15: a failed load-more of a store's goods leaves the list free to load that page again. */
    @Test
    public void storeGoodsLoadAFailedPageAgain() {
        // The store's user_basic_id is its id for the goods list and the "id" extra.
        String id = (String) store("沪东车品", "310000", "310100", "310101").get("user_basic_id");
        // 41 goods at 20 a page give pages of 20, 20 and 1, so each retry in
        // failedLoadMoresLoadAgain grows the list: 20 → 40 → 41.
        List<String> names = numbered("刹车片", 41);
        for (String name : names) {
            Backend.start().stores.addGoods(id, name, "100");
        }
        Activity goods = Robolectric.buildActivity(StoreListActivity.class, new Intent().putExtra("id", id)).setup().get();
        RecyclerView list = goods.findViewById(R.id.store_list_recyclerView);
        failedLoadMoresLoadAgain(list, UriConstant.GOOD_LIST, 20, 1,
                i -> ((GoodsListAdapter) list.getAdapter()).getItem(i).getGoods_name(), names);
    }

    /** J16: a decoration sub-type leads to the stores of that type. */
    @Test
    public void categoryLeadsToItsStores() {
        Activity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView types = category.findViewById(R.id.category_recyclerView2);
        // The decoration category has three sub-types; the second one's id is "2".
        Backend.await(() -> types.getAdapter().getItemCount() == 3);
        row(types, 1).performClick();
        Intent next = shadowOf(category).getNextStartedActivity();
        assertEquals(ZjzhActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        Activity stores = Robolectric.buildActivity(ZjzhActivity.class, next).setup().get();
        RecyclerView list = stores.findViewById(R.id.zjzh_recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("[鑫盛车饰]", names(list).toString());
        row(list, 0).performClick();
        next = shadowOf(stores).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The single store of that sub-type opens with id "4".
        assertEquals("4", next.getStringExtra("id"));
    }

    /** J16: a load-more failing as a broken call or a login error leaves the stores free to load that page again. */
    @Test
    @SuppressWarnings("unchecked")
    public void decorationStoresLoadAFailedPageAgain() {
        List<String> names = numbered("浦江车饰", 21);
        for (String name : names) {
            Map<String, Object> store = store(name, "310000", "310100", "310101");
            // Each seeded store is made a decoration store and given sub-type "8", the id the
            // screen is opened with below.
            store.put("is_decoration", "1");
            ((List<String>) store.get("decorate_type_ids")).add("8");
        }
        ReplacementServer server = Backend.start();
        // A stored token means the LOGIN_ERROR failure reaches a signed-in session.
        // failedLoadMoresLoadAgain recognises it by a dialog, not a toast.
        TokenUtils.setToken(RuntimeEnvironment.getApplication(), server.accounts.newToken(server.accounts.userByPhone(phone())));
        Activity stores = Robolectric.buildActivity(ZjzhActivity.class, new Intent().putExtra("id", "8")).setup().get();
        RecyclerView list = stores.findViewById(R.id.zjzh_recyclerView);
        failedLoadMoresLoadAgain(list, UriConstant.USER_BUSINESS_LIST, 10,
                UriConstant.LOGIN_ERROR, i -> names(list).get(i), names);
    }

    /** J17: the home page takes the last known position; the repair list puts the nearest shop first and opens it. */
    @Test
    public void repairListShowsTheNearestShopFirstAndOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and a last known GPS position have to be in place before
        // MainActivity is built, since its setup reads them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location shanghai = new Location(LocationManager.GPS_PROVIDER);
        shanghai.setLatitude(31.23);
        shanghai.setLongitude(121.47);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, shanghai);
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's setup stores the latitude in Constant as the text "31.23", which the
        // repair list uses for distance.
        assertEquals("31.23", Constant.latitude);
        Activity activity = Robolectric.buildActivity(UserRepairListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.store_list_recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() >= 3);
        // 浦安汽车修理厂 is the server shop nearest to the Shanghai position, so it comes first.
        assertEquals("浦安汽车修理厂", ((TextView) row(list, 0).findViewById(R.id.item_home_hot_title)).getText().toString());
        row(list, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QXCDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity shop = Robolectric.buildActivity(QXCDetailsActivity.class, next).setup().get();
        TextView name = shop.findViewById(R.id.qxc_details_address);
        Backend.await(() -> name.getText().length() > 0);
        assertEquals("浦安汽车修理厂", name.getText().toString());
    }

    /** J17: a failed load-more of the repair shops leaves the list free to load that page again. */
    @Test
    public void repairListLoadsAFailedPageAgain() {
        ReplacementServer server = Backend.start();
        List<String> names = numbered("冰城汽修", 21);
        for (int i = 0; i < names.size(); i++) {
            Map<String, Object> shop = server.stores.addRepairShop(server.accounts.userByPhone(phone()), names.get(i),
                    "13900000000", "310000", "310100", "310101", "松花江路" + i + "号", server.image("607D8B"));
            // Each shop lies 0.001° of latitude, about 111 m, further north than the one before,
            // and shop 0 sits on the user's position. Sorting by distance therefore gives the
            // names in order 01 to 21.
            shop.put("lat", String.valueOf(45.75 + i * 0.001));
            shop.put("lng", "126.63");
        }
        // The position is set in Constant directly instead of through GPS and MainActivity.
        Constant.latitude = "45.75";
        Constant.longitude = "126.63";
        Activity activity = Robolectric.buildActivity(UserRepairListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.store_list_recyclerView);
        failedLoadMoresLoadAgain(list, UriConstant.USER_REPAIR_LIST, 10, 1,
                i -> ((UserRepairAdapter) list.getAdapter()).getItem(i).getU_name(), names);
    }

    /** J18: a typed VIN shows its vehicle; 去商城 leaves the one MainActivity on 商城 with the city's stores. */
    @Test
    public void typedVinShowsTheVehicleAndLeadsToTheStoreTab() {
        // MainActivity is kept running so the 去商城 intent can be delivered to it later.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        SelectCarNumberActivity number = Robolectric.buildActivity(SelectCarNumberActivity.class).setup().get();
        TextView edit = number.findViewById(R.id.select_car_number_edit);
        edit.setText("LSVNX2183J2100517");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The lookup screen finishes only after a successful reply, so this waits for the server.
        Backend.await(number::isFinishing);
        assertEquals("查询成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(number).getNextStartedActivity();
        SelectCarResultActivity result = Robolectric.buildActivity(SelectCarResultActivity.class, next).setup().get();
        assertEquals("LSVNX2183J2100517", text(result, R.id.result_chejiahao));
        assertEquals("大众", text(result, R.id.result_brand));
        assertEquals("上汽大众汽车有限公司", text(result, R.id.result_assembly_factory));
        result.findViewById(R.id.result_assembly_c).performClick();
        // The intent from the result screen must reach the running MainActivity, and both lookup
        // screens must be finishing.
        MainActivity main = MainActivityTest.shown(running, shadowOf(result).getNextStartedActivity(), result);
        assertTrue(number.isFinishing() && result.isFinishing());
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.main_tabLayout)).getCurrentTab());
        // The shown store fragment is picked out as the one that is not hidden.
        HomeStoreFragment store = (HomeStoreFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeStoreFragment && !f.isHidden()).findFirst().get();
        String city = text(store.getView(), R.id.store_cityTv);
        RecyclerView list = store.getView().findViewById(R.id.store_recyclerView);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (UserBusinessEntity.UserBusinessListBean row : ((HomeStoreAdapter) list.getAdapter()).getData()) {
            assertEquals(city, row.getCity_name());
        }
    }

    /** J18: an empty VIN asks for one; an unknown VIN shows the server's message and stays. */
    @Test
    public void emptyOrUnknownVinIsRefused() {
        SelectCarNumberActivity number = Robolectric.buildActivity(SelectCarNumberActivity.class).setup().get();
        TextView edit = number.findViewById(R.id.select_car_number_edit);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
        edit.setText("LSVNX2183J2100000");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An unknown VIN gets the server's message; the screen neither finishes nor starts
        // anything.
        Backend.await(() -> "未查询到该车架号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(number.isFinishing());
        assertNull(shadowOf(number).getNextStartedActivity());
    }

    /** J19: a photo of the VIN label is cropped, uploaded and looked up; the result shows its vehicle. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void scannedVinPictureIsUploadedAndLookedUp() throws Exception {
        ReplacementServer server = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // A token is stored before the scan starts, so the upload and look-up run signed in.
        TokenUtils.setToken(app, server.accounts.newToken(server.accounts.userByPhone(phone())));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SelectCarNumberActivity number = Robolectric.buildActivity(SelectCarNumberActivity.class).setup().get();
        number.findViewById(R.id.select_car_number_img).performClick();
        Intent next = shadowOf(number).getNextStartedActivity();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, next).setup().get();
        // ScanActivity asks the camera for a result; the test answers it itself.
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture is written to the same file the app later passes on as "path", in its
        // pictures folder, before the result is delivered.
        File photo = new File(scan.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "scan_vin.jpg");
        ImageIO.write(vinLabel("LHGCR2654C8013752"), "jpg", photo);
        // RESULT_OK carries no data: the app reads the photo from that file.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, null);
        next = shadowOf(scan).getNextStartedActivity();
        assertEquals(photo.getAbsolutePath(), next.getStringExtra("path"));
        ScanImgActivity crop = Robolectric.buildActivity(ScanImgActivity.class, next).setup().get();
        crop.findViewById(R.id.scan_img_use).performClick();
        // 使用 crops, uploads and looks up the picture, then finishes. The wait ends there, and the
        // result screen is built from the intent it started.
        Backend.await(crop::isFinishing);
        next = shadowOf(crop).getNextStartedActivity();
        SelectCarResultActivity result = Robolectric.buildActivity(SelectCarResultActivity.class, next).setup().get();
        assertEquals("LHGCR2654C8013752", text(result, R.id.result_chejiahao));
        assertEquals("本田", text(result, R.id.result_brand));
    }

    /** A 960 x 1280 photo with the VIN as a Code 39 bar code across its middle (narrow 3 px, wide 8 px). */
    private static BufferedImage vinLabel(String vin) {
        // Code 39 puts the characters in four groups of ten. Characters at the same place in each
        // group share one bar pattern and differ only in which space is wide, which wideSpace
        // gives per group.
        String[] groups = {"1234567890", "ABCDEFGHIJ", "KLMNOPQRST", "UVWXYZ-. *"};
        String[] bars = {"10001", "01001", "11000", "00101", "10100", "01100", "00011", "10010", "01010", "00110"};
        int[] wideSpace = {1, 2, 3, 0};
        BufferedImage image = new BufferedImage(960, 1280, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 960, 1280);
        g.setColor(Color.BLACK);
        // Starts 40 px in from the left. Each character takes 6 × 3 + 3 × 8 + 3 = 45 px, so a
        // 17-character VIN with its two '*' is 19 × 45 = 855 px and ends at 895, inside 960.
        int x = 40;
        // '*' is added as the start and stop character around the VIN.
        for (char c : ("*" + vin + "*").toCharArray()) {
            int group = 0;
            while (groups[group].indexOf(c) < 0) {
                group++;
            }
            String wideBars = bars[groups[group].indexOf(c)];
            for (int i = 0; i < 9; i++) {
                // Of the 9 elements, even ones are bars, taken from the pattern; odd ones are
                // spaces, and only the group's space is wide. For 'A' (group 1, pattern "10001",
                // wide space 2) the widths are 8,3,3,3,3,8,3,3,8.
                boolean wide = i % 2 == 0 ? wideBars.charAt(i / 2) == '1' : i / 2 == wideSpace[group];
                int width = wide ? 8 : 3;
                if (i % 2 == 0) {
                    // Only bars are drawn, 400 px tall from y 440 to 840, centred on the 1280 px
                    // height.
                    g.fillRect(x, 440, width, 400);
                }
                x += width;
            }
            // A narrow 3 px gap separates one character from the next.
            x += 3;
        }
        g.dispose();
        return image;
    }

    /**
     * With page 1 of expected shown, pulls the list up three times while url fails the first pull as a broken
     * call and the second with this code. Each failure must leave the list free to load, and the next pull
     * must bring the page that failed: the list ends with expected's rows in order.
     */
    static void failedLoadMoresLoadAgain(RecyclerView list, String url, int pageSize, int code,
                                         IntFunction<String> name, List<String> expected) {
        // Page 1 has arrived only when the count equals pageSize and row 0 is the first expected
        // name. This keeps a list from before a city change or search from counting.
        Backend.await(() -> list.getAdapter().getItemCount() == pageSize && expected.get(0).equals(name.apply(0)));
        // Two rounds: first the broken call (HTTP 500), then the caller's code.
        for (int failure : new int[]{0, code}) {
            int shown = list.getAdapter().getItemCount();
            Backend.failing(url, failure, () -> {
                Views.loadMore(list, null);
                // Each failure is recognised by what the app shows: a dialog for LOGIN_ERROR, the
                // app's ERROR_CONTEXT toast for a broken call, and otherwise the "失败" message
                // Backend's handler replies with.
                Backend.await(() -> failure == UriConstant.LOGIN_ERROR ? ShadowDialog.getLatestDialog() != null
                        : (failure == 0 ? UriConstant.ERROR_CONTEXT : "失败").equals(ShadowToast.getTextOfLatestToast()));
            });
            // The next pull goes to the restored endpoint. Growth past shown means the page that
            // failed was fetched; with 21 rows in pages of 10 the counts go 10 → 20 → 21.
            Views.loadMore(list, null);
            Backend.await(() -> list.getAdapter().getItemCount() > shown);
        }
        // Matching each index in order shows that the retried pages were neither repeated nor
        // skipped.
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), name.apply(i));
        }
    }

    /** prefix01, prefix02 ... up to n. */
    private static List<String> numbered(String prefix, int n) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            // Pads to two digits: 1 gives prefix01 and 21 gives prefix21.
            names.add(String.format("%s%02d", prefix, i));
        }
        return names;
    }

    /** A new user's store with this name in this province, city and area; returns its row on the server. */
    private static Map<String, Object> store(String name, String province, String city, String area) {
        ReplacementServer server = Backend.start();
        // Each call seeds a new user from phone(), so every store has its own owner; the address
        // is the name followed by "路1号".
        return server.stores.addStore(server.accounts.userByPhone(phone()), name, "13900000000", province, city, area,
                name + "路1号", server.image("607D8B"));
    }

    private static String phone() {
        // The first call gives "13704010001", the second "13704010002".
        return String.format("1370401%04d", ++phones);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the rows through HomeStoreAdapter, so it suits only the store lists and search
        // results that use that adapter.
        for (UserBusinessEntity.UserBusinessListBean row : ((HomeStoreAdapter) list.getAdapter()).getData()) {
            names.add(row.getU_name());
        }
        return names;
    }
}
