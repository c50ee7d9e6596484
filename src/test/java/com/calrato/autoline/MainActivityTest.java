/*
 * Robolectric tests that drive MainActivity through its first-start agreement popup, the double
 * back-press exit, the home page lists and the store tab. A backend is started once in the static
 * initializer and settled after each test. Each test builds its own activity through an
 * ActivityController in try-with-resources, so the activity is closed when the test ends.
 * SharedPreferences written under one controller are read by the next controller in the same test.
 * The package-visible tab helper is also used by UsedCarWalletTest to switch the bottom tabs.
 */
package com.calrato.autoline;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.entity.HomeEntity;
import com.calrato.autoline.module.entity.UserBusinessEntity;
import com.calrato.autoline.module.ui.activity.MainActivity;
import com.calrato.autoline.module.ui.activity.StoreActivity;
import com.calrato.autoline.module.ui.activity.WebViewActivity;
import com.calrato.autoline.module.ui.adapter.HomeHotAdapter;
import com.calrato.autoline.module.ui.adapter.HomeStoreAdapter;
import com.calrato.autoline.module.ui.fragment.HomeFragment;
import com.calrato.autoline.module.ui.fragment.HomeStoreFragment;
import com.calrato.autoline.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static {
        // Runs when the class is initialised, so the backend is up before the first test builds an
        // activity.
        Backend.start();
    }

    @After
    public void settle() {
        // @After runs this after every test, failed ones included, so the backend is settled
        // before the next test starts.
        Backend.settle();
    }

    /**
     * The popup is looked up on the application shadow, not the activity, and only after the main
     * looper's clock has moved 600 ms, so a popup posted with a delay after setup has had time to
     * appear. The result is null if no popup was ever shown.
     */
    private static PopupWindow agreementPopup(MainActivity activity) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** J01: the agreement popup shows on a first start; 同意 keeps it away next time. */
    @Test
    public void agreeingStoresIsFirstAndThePopupStaysAway() {
        // On a first run with empty preferences the popup must be showing; tapping agree must
        // dismiss it and store isFirst as true.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            PopupWindow popup = agreementPopup(controller.get());
            assertNotNull(popup);
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(R.id.agree_agree).performClick();
            assertFalse(popup.isShowing());
            assertTrue(SharedPreferencesUtil.getBooleanValue(controller.get(), "isFirst"));
        }
        // A second activity in the same test reads the preferences written above.
        // getLatestPopupWindow may still return the first, dismissed popup, so the check accepts
        // either null or a popup that is not showing.
        try (ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup()) {
            PopupWindow popup = agreementPopup(again.get());
            assertTrue(popup == null || !popup.isShowing());
        }
    }

    /** J01: 不同意 closes the app. */
    @Test
    public void disagreeingClosesTheApp() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            PopupWindow popup = agreementPopup(controller.get());
            popup.getContentView().findViewById(R.id.agree_disagree).performClick();
            // Disagree must finish the activity without writing isFirst, so the flag stays false.
            assertTrue(controller.get().isFinishing());
            assertFalse(SharedPreferencesUtil.getBooleanValue(controller.get(), "isFirst"));
        }
    }

    /** J02: the popup's two links open WebViewActivity on the agreement pages. */
    @Test
    public void agreementLinksOpenTheirPages() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            TextView text = agreementPopup(activity).getContentView().findViewById(R.id.agree_agreement);
            // The agreement text carries its links as ClickableSpans; the test expects exactly
            // two, in the same order as the pages array below.
            ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
            assertEquals(2, links.length);
            String[] pages = {UriConstant.REGISTER_AGREEMENT, UriConstant.PRIVATE_AGREEMENT};
            for (int i = 0; i < 2; i++) {
                links[i].onClick(text);
                // onClick is called on the span directly, so the started intent is taken from the
                // activity's shadow queue.
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(pages[i], intent.getStringExtra("url"));
                // The captured intent is replayed into a real WebViewActivity to check that its
                // WebView actually loads the url extra.
                WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
                WebView webView = page.findViewById(R.id.web_view);
                assertEquals(pages[i], shadowOf(webView).getLastLoadedUrl());
            }
        }
    }

    /** J10: one back press warns, a second one within 2 s closes every screen. */
    @Test
    public void secondBackPressExits() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Both key events are sent back to back with no looper idling between them, so no
            // clock time passes and the second press falls inside the two-second window.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());
        }
    }

    /** J11: the home page shows the server's banner and lists; a shortcut opens its screen. */
    @Test
    public void homePageShowsTheServersListsAndShortcuts() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            RecyclerView hot = activity.findViewById(R.id.home_hot_recyclerView);
            RecyclerView sale = activity.findViewById(R.id.home_sale_recyclerView);
            // The lists fill from the backend asynchronously. hot's adapter is checked for null
            // first because it may not be set yet; sale's adapter is expected to be set by the
            // time hot has items.
            Backend.await(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0
                    && sale.getAdapter().getItemCount() > 0);
            assertEquals("北京市", ((TextView) activity.findViewById(R.id.home_cityTv)).getText().toString());
            RecyclerView time = activity.findViewById(R.id.home_time_recyclerView);
            RecyclerView info = activity.findViewById(R.id.home_info_recyclerView);
            assertTrue(time.getAdapter().getItemCount() > 0);
            assertTrue(info.getAdapter().getItemCount() > 0);
            // The expected subtitle is rebuilt from the adapter's own first item: 主营, a space,
            // then the business type names joined with a slash. For example, names [A, B] give "主营
            // A/B".
            HomeEntity.PopularBusinessListBean first = ((HomeHotAdapter) hot.getAdapter()).getItem(0);
            assertEquals("主营 " + String.join("/", first.getBusiness_type_name()),
                    Views.text(Views.row(hot, 0), R.id.item_home_hot_deputyTitle));
            // The more link under the hot list must start StoreActivity.
            activity.findViewById(R.id.home_hot_more).performClick();
            assertEquals(StoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** J12: 商城 lists the stores of the chosen city. */
    @Test
    public void storeTabListsTheCitysStores() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Tab index 2 is the store tab; idling the main looper lets the fragment transaction
            // that shows it complete before the fragments are inspected.
            tab(activity, 2).performClick();
            shadowOf(getMainLooper()).idle();
            // The store fragment is found by type among all added fragments; get() fails the test
            // if none was added.
            Fragment store = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof HomeStoreFragment).findFirst().get();
            assertFalse(store.isHidden());
            RecyclerView list = store.getView().findViewById(R.id.store_recyclerView);
            Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            // Every row must carry the chosen city, so a list that mixes cities fails on its first
            // row from another city.
            for (UserBusinessEntity.UserBusinessListBean row : ((HomeStoreAdapter) list.getAdapter()).getData()) {
                assertEquals("北京市", row.getCity_name());
            }
            // Switching tabs must hide the home fragment rather than remove it, so it stays in the
            // fragment list but hidden.
            assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof HomeFragment && f.isHidden()));
        }
    }

    /**
     * The MainActivity a start of it shows while one runs, as Android places it: a singleTask one that runs
     * gets the intent and the screens above it in its task close; any other is created anew over them.
     */
    static MainActivity shown(ActivityController<MainActivity> running, Intent intent, Activity... above) {
        // Only intents aimed at MainActivity are accepted.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityInfo info;
        try {
            // The launch mode is read from the manifest through the package manager, so the helper
            // follows whatever mode the manifest declares.
            info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing component fails the test instead of forcing callers to handle a checked
            // exception.
            throw new AssertionError(e);
        }
        // When the mode is not singleTask, a second instance is built and set up, and the running
        // one is left untouched.
        if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        }
        // For singleTask, the given screens are finished first, as clearing the task would do. The
        // intent is then delivered through newIntent, and the looper is idled so that the effects
        // of newIntent run before the instance is returned.
        for (Activity activity : above) {
            activity.finish();
        }
        running.newIntent(intent);
        shadowOf(getMainLooper()).idle();
        return running.get();
    }

    /** The tab row's i-th tab view. */
    static View tab(MainActivity activity, int i) {
        // The tab layout's first child is the strip that holds one view per tab, so i indexes the
        // strip's children; an out-of-range i makes getChildAt return null.
        android.view.ViewGroup tabs = activity.findViewById(R.id.main_tabLayout);
        return ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(i);
    }
}
