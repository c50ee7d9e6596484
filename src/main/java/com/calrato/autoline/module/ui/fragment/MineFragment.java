/*
 * Runs the user's profile screen. The screen shows an avatar, a name, a balance and a set of menu
 * rows, and each row opens a screen or sends the user to login. User details come from
 * TokenUtils.GetUserInfo at three points: once on the first lazy load, on every onStart, and
 * whenever a UserEvent is posted. Each successful reply goes through initData, which stores the
 * details and shows or hides rows by the user's type code. ButterKnife binds the view fields in
 * onCreateView and clears them in onDestroyView, so the fields hold views only between those
 * calls.
 */
package com.calrato.autoline.module.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseFragment;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.UserEntity;
import com.calrato.autoline.module.event.CertEvent;
import com.calrato.autoline.module.event.UserEvent;
import com.calrato.autoline.module.ui.activity.AddressActivity;
import com.calrato.autoline.module.ui.activity.IMActivity;
import com.calrato.autoline.module.ui.activity.LoginActivity;
import com.calrato.autoline.module.ui.activity.MyOfferActivity;
import com.calrato.autoline.module.ui.activity.MyRecordActivity;
import com.calrato.autoline.module.ui.activity.MyReleaseActivity;
import com.calrato.autoline.module.ui.activity.PayJuanActivity;
import com.calrato.autoline.module.ui.activity.ReleaseWaitRecordActivity;
import com.calrato.autoline.module.ui.activity.SettingActivity;
import com.calrato.autoline.module.ui.activity.UserCertActivity;
import com.calrato.autoline.module.ui.activity.WaitRecord2Activity;
import com.calrato.autoline.module.ui.activity.WalletActivity;
import com.calrato.autoline.module.ui.custom.CircleImageView;
import com.calrato.autoline.utils.EventUtil;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.LogUtil;
import com.calrato.autoline.utils.SharedPreferencesUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.TokenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageUpdateListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.mine_userAvatar)
    CircleImageView userAvatar;
    @BindView(R.id.mine_userName)
    TextView userName;
    @BindView(R.id.mine_userContent)
    TextView userContent;
    @BindView(R.id.mine_quit)
    LinearLayout quit;
    @BindView(R.id.mine_question)
    LinearLayout question;
    @BindView(R.id.mine_msg)
    LinearLayout msg;
    @BindView(R.id.mine_yj)
    LinearLayout yj;
    @BindView(R.id.mine_invite)
    LinearLayout invite;
    @BindView(R.id.mine_call)
    LinearLayout call;
    @BindView(R.id.mine_set)
    LinearLayout set;
    @BindView(R.id.mine_cert)
    LinearLayout cert;
    @BindView(R.id.mine_juan)
    LinearLayout juan;
    @BindView(R.id.mine_address)
    LinearLayout address;
    @BindView(R.id.mine_price)
    TextView price;
    @BindView(R.id.mine_tx)
    TextView tx;
    @BindView(R.id.mine_record)
    LinearLayout record;
    @BindView(R.id.mine_release)
    LinearLayout release;
    @BindView(R.id.mine_record2)
    LinearLayout record2;
    @BindView(R.id.mine_release_goods)
    LinearLayout releaseGoods;
    @BindView(R.id.mine_join_buy)
    LinearLayout joinBuy;

    /**
     * Type code of the most recently loaded user, written in initData just before the row
     * branching reads it.
     */
    private String type;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding twice
     * throws.
     */
    Unbinder unbinder;
    /**
     * Number used both in the dial intent built by diallPhone and as the phone parameter posted by
     * callPhone.
     */
    private String servicePhone = "0000-12345678";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code goes to the superclass handler.
     */
    private final int REQUEST_CODE_ASK_CALL_PHONE = 1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initEvent() {
        // Registration lets both getEvent handlers receive UserEvent and CertEvent posts from the
        // default EventBus.
        super.initEvent();
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(UserEvent event) {
        TokenUtils.GetUserInfo(new JsonCallback<BaseEntity<UserEntity>>() {
            @Override
            public void onSuccess(Response<BaseEntity<UserEntity>> response) {
                BaseEntity<UserEntity> data = response.body();
                if (data.getCode() == 0) {
                    // A code of 0 is taken to mean getData() is present; a null payload with code
                    // 0 would throw here.
                    initData(data.getData().getUserDetail());
                } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                    SingleLoginUtils.showDialog(mContext);
                } else {
                    ToastUtils.showShort(data.getMsg());

                }

            }

        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(CertEvent event) {
        cert.setVisibility(View.GONE);
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // isLoad makes the listener setup, the first fetch and the message listener run only once,
        // so repeated lazy loads neither stack listeners nor refetch here.
        if (!isLoad) {
            isLoad = true;

            userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The avatar acts only when selectUserInfo is false, by opening login; when it
                    // is true, a tap does nothing.
                    if (!SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }
                }
            });
            //我的采购记录
            record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each gated row follows this shape: selectUserInfo true opens the row's own
                    // screen, false opens LoginActivity instead.
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, MyRecordActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }

                }
            });
            //地址
            address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, AddressActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }

                }
            });

            // First fetch on lazy load; codes other than 0 and LOGIN_ERROR are ignored silently
            // here.
            TokenUtils.GetUserInfo(new JsonCallback<BaseEntity<UserEntity>>() {
                @Override
                public void onSuccess(Response<BaseEntity<UserEntity>> response) {
                    BaseEntity<UserEntity> data = response.body();
                    if (data.getCode() == 0) {
                        initData(data.getData().getUserDetail());
                    } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                        SingleLoginUtils.showDialog(mContext);
                    }

                }
            });

            //设置
            set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, SettingActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }

                }
            });
            //认证
            cert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, UserCertActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }
                }
            });
            //我的发布
            release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, MyReleaseActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }
                }
            });
            // Passes the balance as shown in price, not a fresh value, so after logout the wallet
            // screen receives "0.0".
            tx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        Intent it = new Intent(mContext, WalletActivity.class);
                        it.putExtra("price", price.getText().toString());
                        startActivity(it);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }

                }
            });

            msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, IMActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }
                }
            });
            juan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        Intent it = new Intent(mContext, PayJuanActivity.class);
                        // The "type" extra is put as the int 1, so the receiving screen must read
                        // it as an int, not a string.
                        it.putExtra("type", 1);
                        startActivity(it);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }
                }
            });
            quit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //退出登录
                    TokenUtils.clearToken(mContext);
                    Constant.clear();
                    userName.setText("未登陆");
                    price.setText("0.0");
                    EventBus.getDefault().post(new CertEvent());
                    GlideUtils.loadImage(mContext, R.mipmap.default_avatar, userAvatar);
                    JumpUtil.jump(mContext, LoginActivity.class);

                }
            });
            //我的发布
            release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, MyReleaseActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }

                }
            });
            //委托预约记录
            record2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, WaitRecord2Activity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }

                }
            });
            //我参与的竞购
            joinBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, MyOfferActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }

                }
            });
            //客服
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap counted as a fast double click is dropped; only the other branch acts.
                    if (EventUtil.isFastDoubleClick()) {

                    } else {
                        // The dial intent opens right away only if permission is already granted
                        // or the API level is below 23. Otherwise it opens later from
                        // onRequestPermissionsResult. callPhone posts the number in either case,
                        // even if the user denies permission.
                        requestPermission();
                        callPhone(servicePhone);
                    }
                }
            });

            //登记预约
            releaseGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                        JumpUtil.jump(mContext, ReleaseWaitRecordActivity.class);
                    } else {
                        JumpUtil.jump(mContext, LoginActivity.class);
                    }

                }
            });
            // Added once thanks to the isLoad guard; it only logs the number of updated messages
            // and returns false.
            TIMManager.getInstance().addMessageUpdateListener(new TIMMessageUpdateListener() {
                @Override
                public boolean onMessagesUpdate(List<TIMMessage> list) {
                    LogUtil.LogD("onMessagesUpdate", "onMessagesUpdate:" + list.size());
                    return false;
                }
            });
        }
    }

    /**
     * Saves the details through TokenUtils.setUserInfo before touching any view, then fills
     * avatar, name, balance and rows. The name falls back to the phone only when u_name is null,
     * so an empty name shows as empty text.
     */
    private void initData(UserEntity.UserDetailBean data) {
        TokenUtils.setUserInfo(mContext, data);
        GlideUtils.loadImage(mContext, data.getHead_img(), userAvatar);
        userName.setText(data.getU_name() == null ? data.getPhone() : data.getU_name());
        price.setText(data.getMoney());
        // Calling equals on the literal keeps a null flag from throwing; only "1" hides the
        // certification row, and any other value, null included, shows it.
        cert.setVisibility("1".equals(data.getIs_authentication()) ? View.GONE : View.VISIBLE);

        type = data.getType();
        // Only the type codes "1" to "4" change the rows below. Any other code leaves each of them
        // as the layout or the previous call left it. A null type throws here. All four codes show
        // the record row.
        if (type.equals("1")) {
            //商家
            record.setVisibility(View.VISIBLE);
            releaseGoods.setVisibility(View.VISIBLE);
            joinBuy.setVisibility(View.VISIBLE);
            release.setVisibility(View.GONE);
            record2.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            //四年店
            record.setVisibility(View.VISIBLE);
            releaseGoods.setVisibility(View.VISIBLE);
            release.setVisibility(View.VISIBLE);
            joinBuy.setVisibility(View.GONE);
            record2.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            //修理厂
            record.setVisibility(View.VISIBLE);
            releaseGoods.setVisibility(View.GONE);
            joinBuy.setVisibility(View.GONE);
            release.setVisibility(View.GONE);
            record2.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            //普通会员
            record.setVisibility(View.VISIBLE);
            record2.setVisibility(View.VISIBLE);
            releaseGoods.setVisibility(View.GONE);
            joinBuy.setVisibility(View.GONE);
            release.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the number to the CALL_PHONE endpoint, tagged with this fragment so OkGo can cancel it
     * by tag. Neither callback changes the screen, so the request's result never reaches the user.
     */
    private void callPhone(String phone) {
        OkGo.<BaseEntity>post(UriConstant.CALL_PHONE)
                .tag(this)
                .params("phone", phone)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {

                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);

                    }
                });
    }

    private void requestPermission() {
        // Runtime permission checks apply only from API 23; below that the permission is granted
        // at install time, so the dialer opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                // Returning here leaves dialing to onRequestPermissionsResult once the user
                // answers the prompt.
                return;

            } else {
                diallPhone();
            }
        } else {
            diallPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // An empty grantResults array, which happens when the request is interrupted, is
                // treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    diallPhone();
                } else {
                    // Permission Denied
                    Toast.makeText(mContext, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void diallPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Builds a "tel:" URI, so the dialer opens with servicePhone filled in, for example "tel:"
        // followed by that number.
        intent.setData(Uri.parse("tel:" + servicePhone));
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetches each time the fragment starts, so changes made on other screens show on
        // return; like the lazy-load fetch, it ignores other error codes.
        TokenUtils.GetUserInfo(new JsonCallback<BaseEntity<UserEntity>>() {
            @Override
            public void onSuccess(Response<BaseEntity<UserEntity>> response) {
                BaseEntity<UserEntity> data = response.body();
                if (data.getCode() == 0) {
                    initData(data.getData().getUserDetail());
                } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                    SingleLoginUtils.showDialog(mContext);
                }
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the root view from the base class, so every @BindView field stays null
        // until this line has run.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TokenUtils.detach();
        // After unbind every bound view field is null until the next onCreateView binds again.
        unbinder.unbind();
    }

}
