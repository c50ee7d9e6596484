/*
 * Shows one business's details. It reads the business id from the launching Intent's "id" extra
 * and posts it to the business-details endpoint. On a zero result code it fills a banner, the
 * name, the address, the description, a tag flow of business types and a list of description
 * pictures. A LOGIN_ERROR code opens the single-login dialog, any other code toasts the server
 * message, and a transport error toasts a fixed error text. After data arrives, the store row
 * opens StoreListActivity with the returned user_basic_id and the call row starts an IM login with
 * the business's TIM user name. diallPhone opens the dialer with the stored number, either
 * directly or through requestPermission and the permission-result callback.
 */
package com.calrato.autoline.module.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.Constant;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.BusinessDetailsEntity;
import com.calrato.autoline.module.ui.adapter.DetailsImgAdapter;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.TokenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情
 */
public class StoreDetailsActivity extends BaseActivity {
    /**
     * Views filled in by ButterKnife.bind in onCreate through StoreDetailsActivity_ViewBinding;
     * they are null before binding and again after unbind.
     */
    @BindView(R.id.store_details_banner)
    BGABanner banner;
    @BindView(R.id.store_details_address)
    TextView address;
    @BindView(R.id.store_details_avatar)
    ImageView img;
    @BindView(R.id.store_details_position)
    TextView position;
    @BindView(R.id.store_details_content)
    TextView content;
    @BindView(R.id.store_details_flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.store_details_collect)
    LinearLayout collect;
    @BindView(R.id.store_details_store)
    LinearLayout store;
    @BindView(R.id.store_details_call)
    LinearLayout call;
    @BindView(R.id.store_details_rv)
    RecyclerView rv;

    /**
     * Taken from the launching Intent's "id" extra and sent as the business_id request parameter.
     */
    private String business_id;//商家id
    /**
     * Set from the response's user_basic_id in initData; the store row only navigates when this is
     * non-empty.
     */
    private String base_id;//店铺id
    private DetailsImgAdapter mAdapter;
    /**
     * Number that diallPhone puts into the tel: URI; it stays null until initData sets it from the
     * response.
     */
    private String phoneStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before bind so the annotated ids exist, and initView runs
        // before loadDetail so the adapter is attached before any response can reach initData.
        setContentView(R.layout.activity_store_details);
        ButterKnife.bind(this);
        business_id = getIntent().getStringExtra("id");
        baseHeader("商家详情");
        initView();
        loadDetail();
    }

    private void initView() {
        // Turns off nested scrolling for this list, so it does not take part in nested scroll
        // handling with a parent.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; initData hands the description picture URLs over with setNewData.
        mAdapter = new DetailsImgAdapter(R.layout.item_details_img, null);
        rv.setAdapter(mAdapter);
    }

    private void loadDetail() {
        // The request is tagged with this activity, which lets OkGo cancel it by tag.
        OkGo.<BaseEntity<BusinessDetailsEntity>>post(UriConstant.USER_BUSINESS_DETAILS).tag(this)
                .params("business_id", business_id)
                .execute(new JsonCallback<BaseEntity<BusinessDetailsEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<BusinessDetailsEntity>> response) {
                        BaseEntity<BusinessDetailsEntity> data = response.body();
                        // A null body is ignored without feedback; code 0 means success and passes
                        // the payload on to initData.
                        if (data != null) {
                            if (data.getCode() == 0) {
                                initData(data.getData());
                            } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                                SingleLoginUtils.showDialog(mContext);
                            } else {
                                ToastUtils.showShort(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<BusinessDetailsEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    private void initData(BusinessDetailsEntity data) {
        List<String> bannerList = new ArrayList<>();
        List<String> bannerTitle = new ArrayList<>();
        // Copies each banner URL and pairs it with an empty title, so both lists have equal length
        // for setData; for example, 3 URLs give 3 empty titles.
        for (int i = 0; i < data.getBusiness_detail().getBanner().size(); i++) {
            bannerList.add(data.getBusiness_detail().getBanner().get(i));
            bannerTitle.add("");
        }
        // With no URLs, setData is skipped and the banner keeps whatever data it already had.
        if (bannerList.size() != 0) {
            banner.setData(bannerList, bannerTitle);
        }
        // Each banner model is one of the URL strings from bannerList, loaded into the item's
        // ImageView.
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                GlideUtils.loadImage(mContext, (String) model, (ImageView) view);
            }
        });
        banner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {

            }
        });
        BusinessDetailsEntity.BusinessDetailBean detail = data.getBusiness_detail();
        address.setText(data.getBusiness_detail().getU_name());
        // Joins province, city, area and street address with no separator between them.
        position.setText(detail.getProvince_name() + detail.getCity_name() + detail.getArea_name() + data.getBusiness_detail().getAddress());
        content.setText(data.getBusiness_detail().getDescribe());
        base_id = detail.getUser_basic_id();
        phoneStr = detail.getPhone();

        List<String> business_type_name = data.getBusiness_detail().getBusiness_type_name();
        // Each business type name becomes one tag, inflated from item_store_details_tg with the
        // name set in its text view.
        flowLayout.setAdapter(new TagAdapter<String>(business_type_name) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_details_tg, parent, false);
                TextView textView = view.findViewById(R.id.item_buy_info_text);
                textView.setText(o);
                return view;
            }
        });

        //已登录腾讯云通信时获取商家客服签名与用户id
        if (Constant.TIM_user_name != null && !TextUtils.isEmpty(Constant.TIM_user_name)) {
            // Passes the business's TIM user name, nickname and face URL first, then the current
            // user's three values from Constant.
            TokenUtils.getStoreSign(mContext, detail.getTIM_user_name(), detail.getTIM_nick_name(), detail.getTIM_faceUrl(), Constant.TIM_user_name, Constant.TIM_nick_name, Constant.TIM_faceUrl);
        }

        List<String> describe_pic = detail.getDescribe_pic();
        // setNewData replaces the adapter's whole list with this response's pictures.
        if (mAdapter != null) {
            mAdapter.setNewData(describe_pic);
        }

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // detail is captured from this initData call, so a tap uses the TIM user name from
                // the response that set this listener.
                TokenUtils.userLoginIM(mContext, detail.getTIM_user_name());
            }
        });

        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while base_id is null or empty, so StoreListActivity is never
                // opened without an id.
                if (!TextUtils.isEmpty(base_id)) {
                    Intent intent = new Intent(mContext, StoreListActivity.class);
                    intent.putExtra("id", base_id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Posts the number to the CALL_PHONE endpoint; neither callback passes the result anywhere, so
     * nothing is shown to the user.
     */
    private void callPhone(String phone) {
        OkGo.<BaseEntity>post(UriConstant.CALL_PHONE).tag(this)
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

    /**
     * Request code that onRequestPermissionsResult matches to recognise the CALL_PHONE request.
     */
    private final int REQUEST_CODE_ASK_CALL_PHONE = 1;

    /**
     * Below API 23, or when CALL_PHONE is already granted, it dials at once; otherwise it asks for
     * the permission and diallPhone runs from onRequestPermissionsResult on a grant.
     */
    private void requestPermission() {
        // 当版本大于等于23时，需要申请运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // 没有权限，申请权限。
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
            } else {
                // 有权限，调用拨号界面
                diallPhone();
            }
        } else {
            diallPhone();
        }
    }

    //运行时权限允许回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the CALL_PHONE request code is handled here; other codes are passed to the
        // superclass.
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // 匹配requestPermissions的requestCode
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    diallPhone();
                } else {
                    // Permission Denied
                    Toast.makeText(mContext, "权限获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * ACTION_DIAL only fills in the number, and the user still places the call, so starting this
     * Intent does not itself need CALL_PHONE.
     */
    public void diallPhone() {
        // 跳到拨号界面，同时将电话号码拷贝到拨号界面
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // For example, a phoneStr of 12345 gives the URI tel:12345.
        Uri data = Uri.parse("tel:" + phoneStr);
        intent.setData(data);
        startActivity(intent);
    }
}
