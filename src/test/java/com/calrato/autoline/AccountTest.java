/*
 * Drives the app's account screens under Robolectric against the replacement server that Backend
 * starts: SMS, password and WeChat login, forgotten password, the 我的 tab's profile, forced logout,
 * logout, and the agreement links. Tests create users through server().accounts, type and click
 * through real activities, and wait for server replies with Backend.await, which idles the main
 * looper between checks. Each started screen is taken from Robolectric's record of started intents
 * and built from that intent, so every step from one screen to the next is checked by component
 * name. After each test, logOut lets pending replies land and resets the shared header and
 * Constant, so the next test starts signed out.
 */
package com.calrato.autoline;

import static com.calrato.autoline.Views.text;
import static com.calrato.autoline.Views.type;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.ui.activity.BindPhoneActivity;
import com.calrato.autoline.module.ui.activity.ForgetPasswordActivity;
import com.calrato.autoline.module.ui.activity.LoginActivity;
import com.calrato.autoline.module.ui.activity.MainActivity;
import com.calrato.autoline.module.ui.activity.SettingActivity;
import com.calrato.autoline.module.ui.activity.WebViewActivity;
import com.calrato.autoline.utils.TokenUtils;
import com.calrato.autoline.wxapi.WXEntryActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import autoline.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    static {
        // Runs when the class loads, before any activity exists, because start sets the
        // "autoline.server" property that UriConstant reads only when it is first loaded; later
        // calls return the same server.
        Backend.start();
    }

    /**
     * Shared by every test in the class: each newPhone call increments it, and
     * weChatLoginBindsThePhone also reads it to build its WeChat code.
     */
    private static int phones;

    /** A phone number no other test has used. */
    private static String newPhone() {
        // Pads the counter to four digits: the first call gives "13603000001" and the twelfth
        // gives "13603000012".
        return String.format("1360300%04d", ++phones);
    }

    private static ReplacementServer server() {
        // Backend.start creates the server only on its first call, so this just returns the one
        // shared instance.
        return Backend.start();
    }

    @After
    public void logOut() {
        // Settling comes first so that replies still in flight and dialogs left showing are dealt
        // with inside this test, not the next one.
        Backend.settle();
        // OkGo sends its common headers with every request, so the Authorization header is set to
        // an empty string here to keep this test's token out of the next test's requests.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "");
        OkGo.getInstance().addCommonHeaders(headers);
        // Constant's fields are static and are read in later tests (phone, avatar, nickName), so
        // they are cleared here.
        Constant.clear();
    }

    /** Logs the app in as a server user, as LoginActivity does after a login. */
    private static Map<String, Object> loggedIn(String phone) {
        Map<String, Object> user = server().accounts.userByPhone(phone);
        // The token stored here is the one the app sends. Asking the server for another token for
        // the same user, as loginElsewhereForcesLogout does, leaves this one stale.
        TokenUtils.setToken(RuntimeEnvironment.getApplication(), server().accounts.newToken(user));
        // The returned map is the server's own user row. Tests put fields into it before the app
        // fetches the profile, and those fields show up on screen.
        return user;
    }

    private static void click(Activity activity, int id) {
        click(activity, activity.findViewById(id));
    }

    private static void click(Activity activity, View view) {
        // performClick runs the listener at once; idling the main looper afterwards runs whatever
        // the listener posted, such as toasts and fragment changes, before the test asserts.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the code button with this phone typed in and returns the code the server issued. */
    private static String requestCode(Activity activity, int phoneId, int buttonId, String phone, int type) {
        type(activity, phoneId, phone);
        click(activity, buttonId);
        // The button reads "30S" only once the countdown starts. Waiting for that text means the
        // send request has been answered before the toast is checked.
        Backend.await(() -> "30S".equals(text(activity, buttonId)));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // type is passed on to the server's lookup: 1 for login and phone binding, 2 for the
        // forgotten-password screen, as the callers use it.
        return server().accounts.lastCode(phone, type);
    }

    /** The next screen started, passing over the system's permission requests; null when none. */
    private static Intent next(Activity activity) {
        Intent intent;
        // Each getNextStartedActivity call removes one intent from the queue. Intents without a
        // component, such as permission requests, are dropped here and are gone for later calls
        // too.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the intent back out. await calls next again
        // on every pass, so the wait ends at the first intent that names a component, or fails
        // after 5 s.
        Backend.await(() -> (next[0] = next(activity)) != null);
        return next[0];
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // The intent holds a ComponentName, not a Class, so the two are compared by class name.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Shows 我的 (tab 3), waits until it shows the profile's name and lets the other profile fetches land. */
    private static void showMine(MainActivity main, String name) {
        click(main, MainActivityTest.tab(main, 3));
        Backend.await(() -> name.equals(text(main, R.id.mine_userName)));
        // After the name appears, the test keeps idling for another 300 ms. Other requests the tab
        // started can then land before the caller reads balance and rows.
        long end = System.currentTimeMillis() + 300;
        Backend.await(() -> System.currentTimeMillis() > end);
    }

    /** J03 + J08: 我的's avatar → SMS login with the issued code → the one MainActivity, whose 我的 shows the new user. */
    @Test
    public void smsLoginFromMineShowsTheNewUser() {
        String phone = newPhone();
        try (ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup()) {
            click(running.get(), MainActivityTest.tab(running.get(), 3));
            click(running.get(), R.id.mine_userAvatar);
            // While signed out, tapping the avatar starts LoginActivity; that intent is reused so
            // the login screen gets the same extras.
            Intent loginIntent = next(running.get());
            assertOpens(LoginActivity.class, loginIntent);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
            String code = requestCode(login, R.id.login_phone, R.id.login_getVerify, phone, 1);
            type(login, R.id.login_verify, code);
            click(login, R.id.login_commit);
            // The login screen starts MainActivity only after the server accepts the code, so this
            // waits on the reply.
            Intent mainIntent = awaitStarted(login);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            // The SMS login itself creates the server's account for this phone; the token the app
            // stored must be that account's token.
            Map<String, Object> user = server().accounts.find(phone);
            assertEquals(user.get("token"), TokenUtils.getToken(RuntimeEnvironment.getApplication()));
            MainActivity main = MainActivityTest.shown(running, mainIntent, login);
            // assertSame checks that the login leads back to the MainActivity already running, not
            // to a second instance.
            assertSame(running.get(), main);
            assertTrue(login.isFinishing());
            // A new user has no name of its own, so 我的 shows the phone number in the name field.
            showMine(main, phone);
            // A new, non-merchant user shows a "0.00" balance, has mine_record2 shown and
            // mine_join_buy hidden; mineShowsTheMerchantsRows checks the opposite for type "1".
            assertEquals("0.00", text(main, R.id.mine_price));
            assertEquals(View.VISIBLE, main.findViewById(R.id.mine_record2).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.mine_join_buy).getVisibility());
        }
    }

    /** J08: a merchant (type 1) sees its name, balance and the merchant's rows. */
    @Test
    public void mineShowsTheMerchantsRows() {
        // The fields are put on the server row before MainActivity is built, so the first profile
        // fetch already returns them.
        Map<String, Object> user = loggedIn(newPhone());
        user.put("u_name", "汽配张");
        user.put("money", "88.50");
        user.put("type", "1");
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = main.get();
            showMine(activity, "汽配张");
            assertEquals("88.50", text(activity, R.id.mine_price));
            for (int row : new int[]{R.id.mine_record, R.id.mine_release_goods, R.id.mine_join_buy}) {
                assertEquals(View.VISIBLE, activity.findViewById(row).getVisibility());
            }
            assertEquals(View.GONE, activity.findViewById(R.id.mine_release).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.mine_record2).getVisibility());
        }
    }

    /** J03: a wrong code shows the server's message and logs nobody in. */
    @Test
    public void wrongCodeShowsTheServersMessage() {
        String phone = newPhone();
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = login.get();
            String code = requestCode(activity, R.id.login_phone, R.id.login_getVerify, phone, 1);
            // Any six-digit code other than the issued one will do: "000001" if the server
            // happened to issue "000000", and "000000" otherwise.
            type(activity, R.id.login_verify, code.equals("000000") ? "000001" : "000000");
            click(activity, R.id.login_commit);
            Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            // An empty token means no login was stored; next returning null means no screen was
            // started.
            assertEquals("", TokenUtils.getToken(activity));
            assertTrue(next(activity) == null);
        }
    }

    /** J03/J04: the phone is checked before anything is sent; a running countdown refuses a second send. */
    @Test
    public void phoneChecksAndCountdown() {
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = login.get();
            // With nothing typed, the phone check comes before the code check.
            click(activity, R.id.login_commit);
            assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
            // "12345" fails the format check, so no send request reaches the server.
            type(activity, R.id.login_phone, "12345");
            click(activity, R.id.login_getVerify);
            assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
            type(activity, R.id.login_phone, newPhone());
            click(activity, R.id.login_commit);
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            // The number already in the box is passed back in, so requestCode retypes the same
            // phone and reads that phone's code.
            requestCode(activity, R.id.login_phone, R.id.login_getVerify, text(activity, R.id.login_phone), 1);
            // A second tap while the countdown runs only shows a toast; no new code is requested.
            click(activity, R.id.login_getVerify);
            assertEquals("请等待", ShadowToast.getTextOfLatestToast());
        }
    }

    /** J06: 忘记密码 from the login screen sets the password with the issued code and logs in. */
    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        String phone = newPhone();
        // Creates the server's user for this phone before the reset, so find(phone) later reads
        // the same account.
        server().accounts.userByPhone(phone);
        Intent forgetIntent;
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            // The login screen is closed before ForgetPasswordActivity is built from the captured
            // intent.
            click(login.get(), R.id.login_forgetPsd);
            forgetIntent = next(login.get());
            assertOpens(ForgetPasswordActivity.class, forgetIntent);
        }
        try (ActivityController<ForgetPasswordActivity> forget =
                     Robolectric.buildActivity(ForgetPasswordActivity.class, forgetIntent).setup()) {
            ForgetPasswordActivity activity = forget.get();
            String code = requestCode(activity, R.id.forget_phone, R.id.forget_getVerify, phone, 2);
            type(activity, R.id.forget_verify, code);
            // "short" has 5 characters, under the 8 the screen requires, so it is refused before
            // any request is sent.
            type(activity, R.id.forget_password, "short");
            click(activity, R.id.forget_commit);
            assertEquals("请输入8-16位密码，区分大小写，不能使用空格", ShadowToast.getTextOfLatestToast());
            // "secret123" has 9 characters and no spaces, within the 8-16 range.
            type(activity, R.id.forget_password, "secret123");
            click(activity, R.id.forget_commit);
            assertOpens(MainActivity.class, awaitStarted(activity));
        }
        Map<String, Object> user = server().accounts.find(phone);
        // The server row keeps the password exactly as it was sent.
        assertEquals("secret123", user.get("password"));
        assertEquals(user.get("token"), TokenUtils.getToken(RuntimeEnvironment.getApplication()));
    }

    /** J04: tab 1 logs in with the stored password; a wrong one shows the server's message. */
    @Test
    public void passwordLogin() {
        String phone = newPhone();
        server().accounts.userByPhone(phone).put("password", "secret123");
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = login.get();
            // The tab layout's first child holds the tabs; its second child is tab 1, the password
            // tab, which is clicked directly.
            android.view.ViewGroup tabs = activity.findViewById(R.id.login_tabLayout);
            ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.login_psdLinear).getVisibility());
            type(activity, R.id.login_phone, phone);
            click(activity, R.id.login_commit);
            assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
            type(activity, R.id.login_psd, "wrong1234");
            click(activity, R.id.login_commit);
            // The server's refusal arrives asynchronously, so the test waits for its toast before
            // typing the right password.
            Backend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            type(activity, R.id.login_psd, "secret123");
            click(activity, R.id.login_commit);
            assertOpens(MainActivity.class, awaitStarted(activity));
        }
        assertEquals(server().accounts.find(phone).get("token"), TokenUtils.getToken(RuntimeEnvironment.getApplication()));
    }

    /** J05: without WeChat the login screen says so; WeChat's auth response leads to 绑定手机, which binds and logs in. */
    @Test
    public void weChatLoginBindsThePhone() {
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            // Robolectric has no WeChat installed, so the WeChat button only shows a toast.
            click(login.get(), R.id.login_wxLogin);
            assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        }
        // WeChat answers the way its SDK sends: the response bundle to <package>.wxapi.WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // resp.code shows up again later, as the unionid extra of BindPhoneActivity and on the
        // bound server row.
        resp.code = "wxcode" + phones;
        resp.state = "wechat_sdk_jj_login_state";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=" + UriConstant.WX_APP_ID;
        args.bundle = bundle;
        // send returns true once it has started the target activity. Its intent is then read from
        // the application's record, because no activity started it.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertOpens(WXEntryActivity.class, fromWeChat);
        Intent bindIntent;
        try (ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup()) {
            // WXEntryActivity passes the auth code on as "unionid" and finishes.
            bindIntent = next(entry.get());
            assertOpens(BindPhoneActivity.class, bindIntent);
            assertEquals(resp.code, bindIntent.getStringExtra("unionid"));
            assertTrue(entry.get().isFinishing());
        }
        String phone = newPhone();
        try (ActivityController<BindPhoneActivity> bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent).setup()) {
            BindPhoneActivity activity = bind.get();
            // Binding a phone uses type 1 codes, the same as SMS login.
            String code = requestCode(activity, R.id.bind_phone, R.id.bind_getVerify, phone, 1);
            type(activity, R.id.bind_verify, code);
            click(activity, R.id.bind_commit);
            assertOpens(MainActivity.class, awaitStarted(activity));
        }
        Map<String, Object> user = server().accounts.find(phone);
        assertEquals(resp.code, user.get("unionid"));
        assertEquals(user.get("token"), TokenUtils.getToken(RuntimeEnvironment.getApplication()));
    }

    /** J07: a login on a second device ends this one's session; 被迫下线's 去登录 leads to LoginActivity. */
    @Test
    public void loginElsewhereForcesLogout() {
        Map<String, Object> user = loggedIn(newPhone());
        // A second token for the same user stands in for a login on another device; the app's
        // stored token is now stale.
        server().accounts.newToken(user);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("被迫下线", shadowOf(dialog).getTitle().toString());
            assertEquals("您的账号已在另一台设备登录，您被迫下线", shadowOf(dialog).getMessage().toString());
            // Clicking the positive button runs its listener; idling then lets the dismissal and
            // the start of LoginActivity run.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertOpens(LoginActivity.class, next(main.get()));
            assertEquals("", TokenUtils.getToken(main.get()));
        }
    }

    /** J07: an IM sign-in refused as logged out elsewhere shows 被迫下线 over the screen, not on the application. */
    @Test
    public void refusedImSignShowsForcedLogoutOverTheScreen() {
        loggedIn(newPhone());
        // For the whole body, GET_SIGN answers with the LOGIN_ERROR code; Backend restores the
        // endpoint's own handler afterwards.
        Backend.failing(UriConstant.GET_SIGN, UriConstant.LOGIN_ERROR, () -> {
            try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
                Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                        && ShadowAlertDialog.getLatestAlertDialog().isShowing());
                Context context = ShadowAlertDialog.getLatestAlertDialog().getContext();
                // Walks the wrapper chain down to the first Activity. A dialog built on the
                // application context ends the walk at a non-activity context, and assertSame then
                // fails.
                while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                assertSame(main.get(), context);
            }
        });
    }

    /**
     * J09: 退出登录 clears the session, 我的 shows 未登陆 and hides 认证, and the login screen opens; for the next
     * user to log in there (not certified) 认证 shows again.
     */
    @Test
    public void logoutClearsTheSession() {
        String phone = newPhone();
        loggedIn(phone);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = main.get();
            showMine(activity, phone);
            click(activity, R.id.mine_quit);
            assertEquals("未登陆", text(activity, R.id.mine_userName));
            // The cleared view shows "0.0", not the "0.00" format a loaded profile shows.
            assertEquals("0.0", text(activity, R.id.mine_price));
            assertEquals("", TokenUtils.getToken(activity));
            assertEquals(View.GONE, activity.findViewById(R.id.mine_cert).getVisibility());
            Intent loginIntent = next(activity);
            assertOpens(LoginActivity.class, loginIntent);
            // After logout, the IM SDK reports no logged-in user.
            assertEquals(null, TIMManager.getInstance().getLoginUser());
            String other = newPhone();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
            type(login, R.id.login_verify, requestCode(login, R.id.login_phone, R.id.login_getVerify, other, 1));
            click(login, R.id.login_commit);
            // The second user's login has to come back to the same running MainActivity, whose 我的
            // then shows the new phone.
            showMine(MainActivityTest.shown(main, awaitStarted(login), login), other);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.mine_cert).getVisibility());
        }
    }

    /** J67: each resume fetches the profile, keeps it in Constant and signs in to IM. */
    @Test
    public void resumeRefreshesTheProfileAndSignsInToIm() {
        String phone = newPhone();
        Map<String, Object> user = loggedIn(phone);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // IM sign-in has finished once the SDK's login user equals the server row's
            // TIM_user_name.
            Backend.await(() -> user.get("TIM_user_name").equals(TIMManager.getInstance().getLoginUser()));
            assertEquals(phone, Constant.phone);
            assertEquals(user.get("head_img"), Constant.avatar);
            // The name is changed on the server row only; pausing and resuming has to fetch it
            // again for Constant.nickName to change.
            user.put("u_name", "新名字");
            main.pause().resume();
            Backend.await(() -> "新名字".equals(Constant.nickName));
        }
    }

    /** J02: the agreement links of the login screen and of 我的 → 设置 open their pages. */
    @Test
    public void agreementLinksOfLoginAndSettings() {
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            click(login.get(), R.id.login_agreement);
            // The register link's intent carries REGISTER_AGREEMENT in its "url" extra; the
            // privacy link's page is checked fully below.
            assertEquals(UriConstant.REGISTER_AGREEMENT, next(login.get()).getStringExtra("url"));
            click(login.get(), R.id.private_agreement);
            Intent page = next(login.get());
            assertOpens(WebViewActivity.class, page);
            assertEquals(UriConstant.PRIVATE_AGREEMENT, page.getStringExtra("url"));
        }
        // A token is stored before MainActivity is built, so 我的 and its 设置 entry open as a
        // signed-in user.
        loggedIn(newPhone());
        Intent settings;
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            click(main.get(), MainActivityTest.tab(main.get(), 3));
            click(main.get(), R.id.mine_set);
            settings = next(main.get());
            assertOpens(SettingActivity.class, settings);
        }
        try (ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class, settings).setup()) {
            click(setting.get(), R.id.set_zc);
            Intent page = next(setting.get());
            assertOpens(WebViewActivity.class, page);
            assertEquals(UriConstant.REGISTER_AGREEMENT, page.getStringExtra("url"));
            click(setting.get(), R.id.set_ys);
            assertEquals(UriConstant.PRIVATE_AGREEMENT, next(setting.get()).getStringExtra("url"));
        }
    }
}
