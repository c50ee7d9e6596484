/*
 * Robolectric tests that drive the app's IM chat, consult-room and push-notification screens
 * against an in-process replacement server. Most tests first log in a new user by storing a
 * session token, then build activities with that token present and click their views. They drain
 * the main looper after clicks, and use Backend.await to wait for asynchronous server work.
 * Results are read back from the intents queued on shadows and from the texts in the view tree.
 * The notification tests send broadcasts shaped like JPush intents and check which activity the
 * pushTypes table says each type must open. After each test logOut settles the backend, clears the
 * token and drains the looper, so a test that never logs in starts logged out.
 */
package com.calrato.autoline;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.ui.activity.BuyInfoActivity;
import com.calrato.autoline.module.ui.activity.ChatActivity;
import com.calrato.autoline.module.ui.activity.GoodsDetailsActivity;
import com.calrato.autoline.module.ui.activity.IMActivity;
import com.calrato.autoline.module.ui.activity.IMChatActivity;
import com.calrato.autoline.module.ui.activity.MainActivity;
import com.calrato.autoline.module.ui.activity.MyConsultActivity;
import com.calrato.autoline.module.ui.activity.MyOfferActivity;
import com.calrato.autoline.module.ui.activity.MyRecordActivity;
import com.calrato.autoline.module.ui.activity.MyReleaseActivity;
import com.calrato.autoline.module.ui.activity.ReleaseWaitRecordActivity;
import com.calrato.autoline.module.ui.activity.StoreDetailsActivity;
import com.calrato.autoline.push.oppo.PushMessageService;
import com.calrato.autoline.utils.TokenUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import autoline.server.ReplacementServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Native graphics mode makes Bitmap.createBitmap, compress and BitmapFactory work on real pixel
 * data, which the photo test measures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatPushTest {

    static {
        // Runs once when the class is initialized, so Backend.start is called before any test
        // instance exists; the server field below calls it again for each instance.
        Backend.start();
    }

    /**
     * Static, so the counter carries across every test in the class and each login or extra user
     * gets a phone number not used before in this run.
     */
    private static int phones;
    /**
     * Gives each test instance its own handle to the server's accounts, consults and saved files.
     */
    private final ReplacementServer server = Backend.start();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each row pairs the "type" value put in a notification's extras with the class name of the
     * activity that type must open.
     */
    private final String[][] pushTypes = {{"myShipper", ReleaseWaitRecordActivity.class.getName()},
            {"myWantBuy", MyReleaseActivity.class.getName()}, {"wantBuy", MyOfferActivity.class.getName()},
            {"wantBuyLisst", BuyInfoActivity.class.getName()}, {"myOrder", MyRecordActivity.class.getName()}};

    @After
    public void logOut() {
        // The backend is settled while the session still exists, and the token is cleared only
        // after that; draining the looper last runs whatever teardown posted before the next test
        // builds activities.
        Backend.settle();
        TokenUtils.clearToken(app);
        shadowOf(getMainLooper()).idle();
    }

    /** A new user with a session, as after login. */
    private Map<String, Object> login() {
        // Pre-increments the shared counter and zero-pads it to four digits, so the first call
        // asks for 13709000001 and the second for 13709000002.
        Map<String, Object> user = server.accounts.userByPhone(String.format("1370900%04d", ++phones));
        // The token must be stored before any activity is built, because activities built
        // afterwards read it as the logged-in session.
        TokenUtils.setToken(app, server.accounts.newToken(user));
        return user;
    }

    /** Logs in and starts MainActivity, which fetches the profile and signs in to IM (GET_SIGN). */
    private MainActivity loginAndStart() {
        Map<String, Object> user = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity fetches the IM sign asynchronously, so this blocks until Constant.userSign
        // is non-empty rather than asserting right after setup.
        Backend.await(() -> !Constant.userSign.isEmpty());
        // Checks that the IM user name now in Constant came from the account that just logged in.
        assertEquals(user.get("TIM_user_name"), Constant.getTIM_user_name());
        return main;
    }

    /**
     * Takes and consumes the next intent queued on this activity's shadow, so a second call sees
     * the following start; it fails if nothing was started or a different class was.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activities started since the last call, by class name; the last MainActivity's intent in main[0]. */
    private List<String> started(Intent... main) {
        // Drains the application-wide queue of started intents, so each call sees only the starts
        // since the previous call; passing no array simply discards them.
        List<String> names = new ArrayList<>();
        for (Intent it; (it = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped and not counted. If several MainActivity
            // starts are queued, main[0] ends up holding the last one.
            if (it.getComponent() != null) {
                names.add(it.getComponent().getClassName());
                if (main.length > 0 && names.get(names.size() - 1).equals(MainActivity.class.getName())) {
                    main[0] = it;
                }
            }
        }
        return names;
    }

    /** All texts shown under the view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Pre-order depth-first search; it returns the first view of the type, or null when none is
     * found anywhere under the view.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the chat of the intent and sends the text from its input row. */
    private static IMChatActivity chat(Intent intent, String text) {
        // The helper takes the first EditText and the first Button found in chat_layout as the
        // input row, then asserts that the sent text is now shown in the layout.
        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
        View layout = chat.findViewById(R.id.chat_layout);
        find(layout, EditText.class).setText(text);
        find(layout, Button.class).performClick();
        assertTrue(texts(layout).contains(text));
        return chat;
    }

    /** J20: a store's chat button opens its IM chat; a message sent there shows in it. */
    @Test
    public void storeChatButtonOpensTheStoresChat() {
        // The test needs the IM sign-in that MainActivity performs, or the chat button would open
        // nothing, as the next test shows.
        loginAndStart();
        Intent it = new Intent(app, StoreDetailsActivity.class).putExtra("id", "2");
        StoreDetailsActivity store = Robolectric.buildActivity(StoreDetailsActivity.class, it).setup().get();
        // 商户的 IM 账号由 GET_SIGN 建立
        Backend.await(() -> server.consults.imAccount("store2") != null);
        assertEquals("安驰汽车用品", server.consults.imAccount("store2").get("TIM_nick_name"));
        store.findViewById(R.id.store_details_call).performClick();
        // Draining the looper lets work posted by the click run before the started intent is read.
        shadowOf(getMainLooper()).idle();
        Intent chat = next(store, IMChatActivity.class);
        // The chat is addressed by the store's IM id, "store2" for store id "2".
        assertEquals("store2", ((ChatInfo) chat.getSerializableExtra("info")).getId());
        IMChatActivity screen = chat(chat, "这个配件有货吗");
        assertTrue(texts(screen.findViewById(R.id.chat_layout)).contains("聊天"));
    }

    /** J20: without an IM sign-in (logged out) the chat button opens nothing. */
    @Test
    public void chatButtonWithoutImSignInOpensNothing() {
        // No login here; the test relies on logOut having cleared the previous test's token.
        Intent it = new Intent(app, StoreDetailsActivity.class).putExtra("id", "1");
        StoreDetailsActivity store = Robolectric.buildActivity(StoreDetailsActivity.class, it).setup().get();
        // Waits until the store's position text is loaded, so the click happens on a populated
        // page and not before the store data arrives.
        Backend.await(() -> ((TextView) store.findViewById(R.id.store_details_position)).length() > 0);
        store.findViewById(R.id.store_details_call).performClick();
        shadowOf(getMainLooper()).idle();
        // A null next intent means the click queued no activity start at all.
        assertNull(shadowOf(store).getNextStartedActivity());
    }

    /** J21: 我的 → 消息 lists the chat opened from a goods page; tapping it reopens the chat. */
    @Test
    public void chatListShowsTheConversationAndReopensIt() {
        MainActivity main = loginAndStart();
        Intent it = new Intent(app, GoodsDetailsActivity.class).putExtra("id", "1");
        GoodsDetailsActivity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, it).setup().get();
        Backend.await(() -> server.consults.imAccount("store1") != null);
        goods.findViewById(R.id.produce_detail_call).performClick();
        shadowOf(getMainLooper()).idle();
        chat(next(goods, IMChatActivity.class), "请问什么时候发货");

        // Tab index 3 is the one whose page holds the mine_msg entry clicked next.
        MainActivityTest.tab(main, 3).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.mine_msg).performClick();
        IMActivity list = Robolectric.buildActivity(IMActivity.class, next(main, IMActivity.class)).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.empty_ll).getVisibility());
        RecyclerView rows = find(list.findViewById(R.id.conversation_layout), RecyclerView.class);
        // RecyclerView creates its row views only during a layout pass, so without measure and
        // layout getChildAt(0) would return null.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        // The user is new, so the one chat sent above must be the only conversation listed.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        IMChatActivity again = Robolectric.buildActivity(IMChatActivity.class, next(list, IMChatActivity.class)).setup().get();
        assertTrue(texts(again.findViewById(R.id.chat_layout)).contains("请问什么时候发货"));
    }

    /**
     * J62: the consult rooms are listed; in a room the first capture asks for the camera, and each photo taken
     * is compressed, uploaded and shown.
     */
    @Test
    public void consultRoomsListAndAPhotoIsUploadedIntoTheChat() throws Exception {
        Map<String, Object> me = login();
        // A second user, with the next phone number, is the other side of the room.
        Map<String, Object> peer = server.accounts.userByPhone(String.format("1370900%04d", ++phones));
        server.consults.addRoom(me, peer, "你好", "图片收到了");
        MyConsultActivity rooms = Robolectric.buildActivity(MyConsultActivity.class).setup().get();
        RecyclerView list = rooms.findViewById(R.id.address_recyclerView);
        // Waits for the adapter count, the laid-out row and its text together, because the list
        // fills asynchronously and the click below needs the row view.
        Backend.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1
                && texts(list).contains("图片收到了"));
        list.getChildAt(0).performClick();
        Intent it = next(rooms, ChatActivity.class);
        // The room opens ChatActivity with the peer's u_id as "id".
        assertEquals(peer.get("u_id"), it.getStringExtra("id"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, it).setup().get();
        chat.findViewById(R.id.chat_function_capture).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        // Both the shadow application's grant and the result callback are needed: the callback
        // resumes the capture, and the grant keeps later permission checks from asking again.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        takePhoto(chat);
        // The second capture runs without the permission step and yields a second photo message.
        chat.findViewById(R.id.chat_function_capture).performClick();
        RecyclerView messages = takePhoto(chat);
        messages.measure(1080, 1920);
        messages.layout(0, 0, 1080, 1920);
        // Child 0 is the first photo message; its path text is the URL the upload returned.
        String url = ((TextView) messages.getChildAt(0).findViewById(R.id.item_chat_message_path)).getText().toString();
        byte[] stored = server.savedFile(url);
        assertNotNull(stored);
        Bitmap sent = android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The photo is 2000 pixels wide, so a stored width of 1000 shows it was scaled down before
        // upload.
        assertEquals(1000, sent.getWidth());
        // The first two bytes 0xFF 0xD8 are the JPEG start-of-image marker; the test wrote PNG
        // data, so the stored file was re-encoded.
        assertTrue(stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8);
    }

    /** J62: the consult rooms page on from page 1 past a failed load-more, each page once. */
    @Test
    public void consultRoomsPageOnPastAFailedLoadMore() {
        Map<String, Object> me = login();
        // Eleven rooms is one more than the 10 passed below, so the rooms do not all fit in one
        // set of that size.
        for (int i = 0; i < 11; i++) {
            server.consults.addRoom(me, server.accounts.userByPhone(String.format("1370900%04d", ++phones)), "你好");
        }
        MyConsultActivity rooms = Robolectric.buildActivity(MyConsultActivity.class).setup().get();
        Views.loadsMorePastFailures(rooms.findViewById(R.id.address_refreshLayout), rooms.findViewById(R.id.address_recyclerView),
                UriConstant.CONSULT_USER_LIST, 10);
    }

    /**
     * Answers the camera the chat opened as the camera does, writing a photo to the file given to it; the chat
     * shows a loading dialog until the photo is uploaded and shown. Returns the message list.
     */
    private static RecyclerView takePhoto(ChatActivity chat) throws Exception {
        // The capture click started the camera for a result; this reads that intent so the result
        // can be delivered back to the same request.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri must come from this content-provider authority.
        assertEquals("com.yijiuyiyiedu.xuetang.provider", output.getAuthority());
        Bitmap photo = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF2B7BF6);
        // The photo is written as PNG data to photo.jpg in external storage, while the result
        // intent delivered below carries no data.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "photo.jpg"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The progress dialog is checked straight after the result, before waiting, because it is
        // dismissed once the upload finishes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        RecyclerView messages = chat.findViewById(R.id.chat_recyclerView);
        // The count is taken beforehand, so the wait succeeds on exactly one new message whether
        // or not earlier photos exist.
        int before = messages.getAdapter().getItemCount();
        Backend.await(() -> messages.getAdapter().getItemCount() == before + 1);
        assertFalse(loading.isShowing());
        return messages;
    }

    /** J62: a picked file that is no picture is not uploaded: "压缩失败". */
    @Test
    public void aFileThatIsNoPictureFailsToCompress() throws Exception {
        login();
        // Granting storage access up front lets the file button open the picker without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        chat.findViewById(R.id.chat_function_file).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("*/*", pick.getType());
        File text = File.createTempFile("note", ".txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("不是图片".getBytes("UTF-8"));
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        // The compress failure surfaces only as this toast; the wait also covers work done off the
        // main thread.
        Backend.await(() -> "压缩失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nothing was added to the message list, so the failed file was never uploaded.
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.chat_recyclerView)).getAdapter().getItemCount());
    }

    private Intent jpush(String action, String extras) {
        // The same JSON goes into both extra keys, so the tests do not depend on which of the two
        // the receiver reads; the key spellings must stay exactly as they are.
        return new Intent(action).putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "通知")
                .putExtra("cn.jpush.android.ALERT", "您有新的消息").putExtra("cn.jpush.android.EXTRA", extras)
                .putExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA", extras);
    }

    /** J63: a notification opened while the app runs opens the screen of its type once, each time. */
    @Test
    public void openedNotificationOpensTheScreenOfItsType() {
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        for (String[] type : pushTypes) {
            // For the first row this is {"type":"myShipper","info_id":"1"}.
            String extras = "{\"type\":\"" + type[0] + "\",\"info_id\":\"1\"}";
            app.sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED", extras));
            shadowOf(getMainLooper()).idle();
            Intent[] start = new Intent[1];
            // 已在运行的首页从本地广播跳转
            assertEquals(1, Collections.frequency(started(start), type[1]));
            // The MainActivity intent must carry the raw extras, from which the type's screen is
            // chosen.
            assertEquals(extras, start[0].getStringExtra("cn.jpush.android.EXTRA"));
            MainActivityTest.shown(running, start[0]);
            // After the intent has been handled by the running activity, the type's screen must
            // not be started a second time.
            assertFalse(started().contains(type[1]));
        }
    }

    /** J63: after MainActivity is closed and opened again, a notification opens its screen once, not from the closed one too. */
    @Test
    public void reopenedMainActivityOpensANotificationOnce() {
        // The first MainActivity is taken through its full lifecycle to destroyed, so any receiver
        // it registered should be gone.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Discards the starts caused by the two setups, so only the notification's starts are
        // counted below.
        started();
        app.sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"myWantBuy\",\"info_id\":\"1\"}"));
        shadowOf(getMainLooper()).idle();
        // Exactly one start shows that the destroyed instance did not react as well.
        assertEquals(1, Collections.frequency(started(), MyReleaseActivity.class.getName()));
    }

    /** J63: a notification opened while the app does not run starts MainActivity, which opens the screen of its type. */
    @Test
    public void notificationOpenedWithTheAppClosedOpensTheScreenOfItsType() {
        String extras = "{\"type\":\"myOrder\",\"info_id\":\"1\"}";
        app.sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED", extras));
        shadowOf(getMainLooper()).idle();
        Intent[] start = new Intent[1];
        started(start);
        // MainActivity is built from the intent the broadcast started, as the system would start
        // it.
        Robolectric.buildActivity(MainActivity.class, start[0]).setup();
        // The equality with a one-element list shows that nothing else was started besides the
        // type's screen.
        assertEquals(Collections.singletonList(MyRecordActivity.class.getName()), started());
    }

    /** J64: a notification button click opens the screen of its type. */
    @Test
    public void notificationButtonOpensTheScreenOfItsType() {
        for (String[] type : pushTypes) {
            app.sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION", "{\"type\":\"" + type[0] + "\"}"));
            shadowOf(getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(type[1], intent.getComponent().getClassName());
            // These starts come from a non-activity context, which requires
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    /** J63/J64: bad extras open nothing and crash nothing. */
    @Test
    public void notificationWithBadExtrasOpensNothing() {
        // Truncated JSON here and, on the next line, JSON lacking "type" must both be ignored
        // without throwing.
        app.sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION", "{\"type\":"));
        app.sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION", "{\"info_id\":\"3\"}"));
        shadowOf(getMainLooper()).idle();
        assertTrue(started().isEmpty());
        // Unparsable extras on an opened notification still start MainActivity, which must then
        // open none of the type screens.
        app.sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED", "不是JSON"));
        shadowOf(getMainLooper()).idle();
        Intent[] start = new Intent[1];
        started(start);
        Robolectric.buildActivity(MainActivity.class, start[0]).setup();
        for (String[] type : pushTypes) {
            assertFalse(started().contains(type[1]));
        }
    }

    /** J65: a vivo notification click and MainActivity with type 1 open the chat list. */
    @Test
    public void vivoClickAndTypeOneOpenTheChatList() {
        // The vivo action carries no extras, yet it must open the chat list.
        app.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE"));
        shadowOf(getMainLooper()).idle();
        assertEquals(IMActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The integer extra "type" set to 1 makes MainActivity itself start the chat list.
        Intent it = new Intent(app, MainActivity.class).putExtra("type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, it).setup().get();
        next(main, IMActivity.class);
    }

    /** J66: an OPPO pass-through JSON message gives its toast. */
    @Test
    public void oppoPassThroughJsonGivesItsToast() {
        // A JSON message with a title and an empty actionUrl.
        Intent message = new Intent().putExtra("content", "{\"title\":\"活动\",\"actionUrl\":\"\"}");
        // create() followed by startCommand with flags 0 and start id 1 delivers the message as
        // the system would.
        Robolectric.buildService(PushMessageService.class, message).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals("应用在前台，打开透传消息指定的网页", ShadowToast.getTextOfLatestToast());
    }
}
