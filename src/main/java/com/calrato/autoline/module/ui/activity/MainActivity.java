/*
 * Hosts the app's four bottom tabs, each backed by a fragment that is added once under its tab
 * title as tag and afterwards only shown or hidden. onCreate builds the tabs and an agreement
 * popup, requests runtime permissions, restores the saved token into Constant.token, and routes
 * push-notification launches to a target activity by the payload's type field. Push messages that
 * arrive later through a local broadcast go through the same chooseJump routing. A StoreEvent
 * posted on EventBus switches to the third tab, and onResume refreshes the stored user info from
 * the server.
 */
package com.calrato.autoline.module.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.BaseApplication;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.JPushEntity;
import com.calrato.autoline.module.entity.TabEntity;
import com.calrato.autoline.module.entity.UserEntity;
import com.calrato.autoline.module.event.StoreEvent;
import com.calrato.autoline.module.ui.fragment.HomeAddFragment;
import com.calrato.autoline.module.ui.fragment.HomeFragment;
import com.calrato.autoline.module.ui.fragment.HomeStoreFragment;
import com.calrato.autoline.module.ui.fragment.MineFragment;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.SharedPreferencesUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.TokenUtils;
import com.calrato.autoline.utils.UtilDpOrPx;
import com.calrato.autoline.utils.WindowUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.utils.LogUtil;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.main_frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.main_tabLayout)
    CommonTabLayout tabLayout;

    /**
     * Fragments in tab order: entry i here, tabTitle[i], normals[i] and press[i] all describe the
     * same tab, and switchFragment relies on that alignment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The titles double as fragment tags in switchFragment and hideFragment, so they must stay
     * distinct from one another.
     */
    private String[] tabTitle = {"首页", "发布求购", "商城", "我的"};
    private int[] normals = {R.mipmap.tab_home_normal
            , R.mipmap.tab_fb_normal
            , R.mipmap.tab_store_normal
            , R.mipmap.tab_mine_normal};
    private int[] press = {R.mipmap.tab_home_press
            , R.mipmap.tab_fb_press
            , R.mipmap.tab_store_press
            , R.mipmap.tab_mine_press};

    /**
     * Built once in initAgreementPop and shown by showAgreementPop; popView holds the inflated
     * layout whose three text views are wired there.
     */
    private PopupWindow popupWindow;
    private View popView;
    private TextView agreement;
    private TextView agree;
    private TextView disagree;


    private final String TAG = "PushMessageReceiver";
    /**
     * Set true in onResume and false in onPause, so it reads true only while this activity is
     * resumed; being static, other classes can read it without a reference to the activity.
     */
    public static boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        initRequestPermissions();
        parseIntent();
        // Copies the saved token into the shared Constant.token only when selectUserInfo reports
        // stored user info; otherwise Constant.token keeps whatever value it already had.
        if (SharedPreferencesUtil.selectUserInfo(mContext)) {
            Constant.token = SharedPreferencesUtil.getStringValue(mContext, "token");
        }
        // parseIntent and initJPush both read the same launch intent, so a launch that carries
        // type 1 and a JPush extra starts two activities.
        initJPush();
        PushManager.getInstance().getPushStatus();
        registerMessageReceiver();
        // Registration is what lets getEvent receive StoreEvent posts.
        EventBus.getDefault().register(this);

        // The flag is written true only by the popup's agree button, so the popup is scheduled on
        // every launch until the user agrees.
        boolean isFirst = SharedPreferencesUtil.getBooleanValue(mContext, "isFirst");
        if (!isFirst) {
            // Posting with a 500 ms delay runs showAgreementPop after onCreate has returned; that
            // method checks isDestroyed because the activity may be gone by then.
            new Handler().postDelayed(this::showAgreementPop, 500);
        }
    }

    /**
     * Runs on the main thread because it touches views; index 2 is the HomeStoreFragment tab, and
     * both calls are made so the tab highlight and the shown fragment stay in step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(final StoreEvent event) {
        tabLayout.setCurrentTab(2);
        switchFragment(2);
    }

    /**
     * Only an int extra named type equal to 1 opens IMActivity; a missing extra reads as 0 and
     * nothing happens.
     */
    private void parseIntent() throws IllegalArgumentException {
        LogUtil.d("parseIntent");
        Intent intent = getIntent();
        LogUtil.d("parseIntentintent:" + intent);
        if (intent != null && intent.getIntExtra("type", 0) == 1) {
            LogUtil.d("parseIntentintent: type :" + intent.getIntExtra("type", 0));
            /**
             * 此处为点击通知栏打开应用，需要处理的业务逻辑
             */
            JumpUtil.jump(mContext, IMActivity.class);
        }
    }


    //极光推送点击
    private void initJPush() {
        // The JPush payload arrives as a JSON string under the cn.jpush.android.EXTRA key. When
        // that key is absent, Gson returns null and the exception chooseJump then raises is caught
        // and printed, so an ordinary launch simply falls through.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                try {
                    String extras = bundle.getString("cn.jpush.android.EXTRA");
                    Gson gson = new Gson();
                    JPushEntity jPushEntity = gson.fromJson(extras, JPushEntity.class);
                    chooseJump(jPushEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps the payload's type to one destination activity; a type matching none of the six strings
     * opens nothing. Matching is exact and case-sensitive, so each literal, including
     * wantBuyLisst, must equal the sender's value character for character.
     */
    private void chooseJump(JPushEntity data) {
        String type = data.getType();
        data.getInfo_id();
        if (type.equals("myShipper")) {
            Log.e(TAG, "MyJPushMessageReceiver [onMultiActionClicked] 用户点击通知栏按钮 myShipper");
            JumpUtil.jump(mContext, ReleaseWaitRecordActivity.class);
        } else if (type.equals("shipper")) {
            Log.e(TAG, "MyJPushMessageReceiver [onMultiActionClicked] 用户点击通知栏按钮 shipper");
            JumpUtil.jump(mContext, WaitRecord2Activity.class);
        } else if (type.equals("myWantBuy")) {
            Log.e(TAG, "MyJPushMessageReceiver [onMultiActionClicked] 用户点击通知栏按钮 myWantBuy");
            JumpUtil.jump(mContext, MyReleaseActivity.class);
        } else if (type.equals("wantBuy")) {
            Log.e(TAG, "MyJPushMessageReceiver [onMultiActionClicked] 用户点击通知栏按钮 wantBuy");
            JumpUtil.jump(mContext, MyOfferActivity.class);
        } else if (type.equals("wantBuyLisst")) {
            Log.e(TAG, "MyJPushMessageReceiver [onMultiActionClicked] 用户点击通知栏按钮 wantBuyLisst");
            JumpUtil.jump(mContext, BuyInfoActivity.class);
        } else if (type.equals("myOrder")) {
            Log.e(TAG, "MyJPushMessageReceiver [onMultiActionClicked] 用户点击通知栏按钮 myOrder");
            JumpUtil.jump(mContext, MyRecordActivity.class);
        }
    }

    /**
     * requestEach emits one Permission per requested name, so each denied permission produces its
     * own toast. Granted ones pass silently, and a refusal does not stop the app.
     */
    private void initRequestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(
                Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.CAMERA
                , Manifest.permission.CALL_PHONE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {

                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (!permission.granted) {
                            ToastUtils.showShort(permission.name + "Denied");
                            return;
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // Runs on every resume, so coming back from another screen refreshes the cached user
        // detail. Code 0 saves it, LOGIN_ERROR opens the single-login dialog, and any other code
        // is ignored without a message.
        TokenUtils.GetUserInfo(new JsonCallback<BaseEntity<UserEntity>>() {
            @Override
            public void onSuccess(Response<BaseEntity<UserEntity>> response) {
                BaseEntity<UserEntity> data = response.body();
                if (data.getCode() == 0) {
                    TokenUtils.setUserInfo(mContext, data.getData().getUserDetail());
                } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                    SingleLoginUtils.showDialog(mContext);
                }
            }
        });

        // Wrapped so that an exception from the push SDK call cannot crash onResume.
        try {
            PushManager.getInstance().requestNotificationPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerMessageReceiver in onCreate, so the receiver, an inner class that
        // holds this activity, is no longer registered after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * The tab entries are built from the three parallel arrays, and the fragments list is filled
     * before initTabLayout, which immediately shows fragment 0 and would fail on an empty list.
     */
    private void initView() {
        for (int i = 0; i < tabTitle.length; i++) {
            mTabEntities.add(new TabEntity(tabTitle[i], press[i], normals[i]));
        }

        fragments.add(new HomeFragment());
        fragments.add(new HomeAddFragment());
        fragments.add(new HomeStoreFragment());
        fragments.add(new MineFragment());
        initTabLayout();
        //初始化协议弹窗
        initAgreementPop();
    }

    private void initAgreementPop() {
        popView = View.inflate(mContext, R.layout.pop_agreement, null);
        agreement = popView.findViewById(R.id.agree_agreement);
        agree = popView.findViewById(R.id.agree_agree);
        disagree = popView.findViewById(R.id.agree_disagree);

        SpannableStringBuilder spannable = new SpannableStringBuilder(getResources().getString(R.string.agreement2));
        // Both spans open WebViewActivity with the page address under the url extra and draw in
        // the same fixed colour.
        ClickableSpan clickableSpanOne = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("url", UriConstant.REGISTER_AGREEMENT);
                startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0B4DFF"));
            }
        };

        ClickableSpan clickableSpanTwo = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("url", UriConstant.PRIVATE_AGREEMENT);
                startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0B4DFF"));
            }
        };

        // The offsets index into the agreement2 string resource, with the end index exclusive:
        // characters 4 to 9 open the registration agreement and 11 to 16 the privacy agreement.
        // Editing that text means moving these numbers too.
        spannable.setSpan(clickableSpanOne, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpanTwo, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets taps on a ClickableSpan reach its onClick; without it
        // the text only draws the colours.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(spannable);

        // Only this path persists isFirst, so a popup closed any other way appears again on the
        // next launch.
        agree.setOnClickListener(v -> {
            SharedPreferencesUtil.put(mContext, "isFirst", true);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        // Declining closes the popup and finishes this activity without saving anything, so the
        // popup returns on the next start.
        disagree.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            finish();
        });

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int mWith = wm.getDefaultDisplay().getWidth();
        // The width is the display width minus dip2px of 80. For example, if dip2px returns 240 on
        // a 1080-pixel-wide display, the popup is 840 pixels wide.
        popupWindow = new PopupWindow(popView, mWith - UtilDpOrPx.dip2px(mContext, 80), WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // With focus and outside-touch dismissal both off, a tap outside does not dismiss the
        // popup; the agree and disagree handlers are what call dismiss.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // However the popup closes, this listener passes 1.0f to WindowUtils.setWindowBackground,
        // undoing the 0.6f passed in showAgreementPop.
        popupWindow.setOnDismissListener(() -> WindowUtils.setWindowBackground(getWindow(), 1.0f));
    }

    private void showAgreementPop() {
        // This runs from a delayed post, so both the popup and the activity's state are checked
        // first; the try catch keeps an exception from showAtLocation from crashing the app.
        if (popupWindow != null && !isDestroyed()) {
            popupWindow.update();
            try {
                popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView()
                        , Gravity.CENTER, 0, 0);
                if (popupWindow.isShowing()) {
                    WindowUtils.setWindowBackground(getWindow(), 0.6f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the time of the last back press that showed the exit toast; its starting value of 0
     * makes the first press always show the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit the app. For example, a first press at 10000 ms
            // toasts and stores 10000; a second at 11500 (difference 1500) exits, but one at 12100
            // (difference 2100) only toasts again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                BaseApplication.getInstance().exitApp();
            }
            // Returning true consumes the back key so the default finish never runs; other keys
            // fall through to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onTabReselect is left empty, so tapping the current tab does nothing; tab 0 is shown at
     * startup.
     */
    private void initTabLayout() {
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        switchFragment(0);
    }

    /**
     * Hides every tagged fragment, then adds the chosen one under its title tag the first time, or
     * shows the existing one. Lookup by tag means a fragment the manager restored after recreation
     * is reused instead of the new list entry. commitAllowingStateLoss lets a switch that comes
     * after state saving, such as one from a StoreEvent, go through instead of throwing.
     */
    private void switchFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(tabTitle[position]);
        if (fragmentByTag == null) {
            ft.add(R.id.main_frameLayout, fragments.get(position), tabTitle[position]);
        } else {
            ft.show(fragmentByTag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Each tab's fragment is looked up by tag; tabs never opened have no fragment yet and are
     * skipped.
     */
    private void hideFragment(FragmentTransaction ft) {
        for (int i = 0; i < tabTitle.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabTitle[i]);
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
    }

    /**
     * The action and extra keys a sender uses to broadcast a push message to this activity through
     * LocalBroadcastManager; onReceive reads KEY_MESSAGE and KEY_EXTRAS.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.calrato.autoline.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;

    /**
     * Called once from onCreate; the instance is kept in mMessageReceiver so onDestroy can
     * unregister the same object.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * An inner, non-static class so that it can call chooseJump on this activity.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only the extras JSON drives navigation, while the message text is only logged.
                // Exceptions from parsing or routing, including extras that are missing or not
                // JSON, are caught, so a bad broadcast cannot crash the app.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!TextUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    LogUtil.i(TAG, "msg:" + messge + "   extras:" + extras);
                    Gson gson = new Gson();
                    JPushEntity jPushEntity = gson.fromJson(extras, JPushEntity.class);
                    chooseJump(jPushEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
