/*
 * Shows one product's details, fetched by the id in the starting intent, and offers buying it and
 * contacting the seller. onCreate binds the views, sets up the buy button and an empty image list,
 * then posts the id. A successful response goes to initData, which fills the title, price, text,
 * banner and detail images and wires the contact button to an IM login with the seller's account
 * name. A separate path asks for CALL_PHONE where needed and opens the dialer with the phone
 * number that initData saved.
 */
package com.calrato.autoline.module.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.calrato.autoline.module.entity.GoodsDetailsEntity;
import com.calrato.autoline.module.ui.adapter.DetailsImgAdapter;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.SharedPreferencesUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.TokenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情的activity
 */
public class GoodsDetailsActivity extends BaseActivity {
    @BindView(R.id.produce_detail_banner)//banner
            BGABanner banner;
    @BindView(R.id.produce_detail_title)//标题
            TextView title;

    @BindView(R.id.produce_detail_buy)//购买
            LinearLayout buy;
    @BindView(R.id.produce_detail_call)//拨打电话
            LinearLayout call;

    @BindView(R.id.produce_detail_price)//价格
            TextView price;
    @BindView(R.id.produce_detail_content)//简介
            TextView content;

    @BindView(R.id.produce_detail_flowLayout)//详情
            TagFlowLayout flowLayout;

    @BindView(R.id.produce_detail_rv)//详情
            RecyclerView rv;

    /**
     * Read from the "id" intent extra. It is sent as goods_id and passed on to PayActivity.
     */
    private String goodsId;//商品id
    /**
     * Set only in initData, so it is null until the details have loaded.
     */
    private String phoneStr;//电话

    private DetailsImgAdapter mAdapter;//详情图片适配器


    //拨打电话相关的
    private final int REQUEST_CODE_ASK_CALL_PHONE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        goodsId = getIntent().getStringExtra("id");

        baseHeader("产品详情");
        initView();
        loadGoodsDetails();
    }

    private void initView() {

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已登录则去购买，否则跳到登录
                if (SharedPreferencesUtil.selectUserInfo(mContext)) {
                    Intent it = new Intent(mContext, PayActivity.class);
                    it.putExtra("id", goodsId);
                    it.putExtra("type", "1");//1商城商品
                    startActivity(it);
                } else {
                    JumpUtil.jump(mContext, LoginActivity.class);
                }

            }
        });


        // With nested scrolling off, the list does not dispatch nested scroll events to its
        // parent.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list; initData later replaces it with the detail image
        // URLs.
        mAdapter = new DetailsImgAdapter(R.layout.item_details_img, new ArrayList<>());
        rv.setAdapter(mAdapter);


    }

    //加载商品详情
    private void loadGoodsDetails() {
        OkGo.<BaseEntity<GoodsDetailsEntity>>post(UriConstant.GOOD_DETAILS)
                .tag(this)
                .params("goods_id", goodsId)
                .execute(new JsonCallback<BaseEntity<GoodsDetailsEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<GoodsDetailsEntity>> response) {
                        BaseEntity<GoodsDetailsEntity> data = response.body();
                        // Code 0 renders the details, LOGIN_ERROR opens the single-login dialog,
                        // and any other code toasts the server message.
                        if (data.getCode() == 0) {
                            initData(data.getData().getGoodsDetail());
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<GoodsDetailsEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }


    //初始化数据
    private void initData(GoodsDetailsEntity.GoodsDetailBean data) {
        title.setText(data.getGoods_name());//名称
        // The unit 元 is appended to the price, so 99 shows as "99元".
        price.setText(data.getPresent_price() + "元");//价格
        content.setText(data.getGoods_content());//简介


        phoneStr = data.getPhone();
        //图片轮播广告
        List<String> goods_pic = data.getGoods_pic();//详情的图片
        List<String> bannerList = new ArrayList<>();//图片url
        List<String> bannerTitle = new ArrayList<>();//title
        // Each image URL gets an empty title so the two lists handed to the banner stay the same
        // length.
        for (int i = 0; i < goods_pic.size(); i++) {
            bannerList.add(goods_pic.get(i));
            bannerTitle.add("");
        }
        // With no images the banner gets no data, but the adapter and click listener below are
        // still set.
        if (bannerList.size() != 0)
            banner.setData(bannerList, bannerTitle);
        //添加个适配器
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                GlideUtils.loadImage(mContext, (String) model, (ImageView) view);
            }
        });
        // Banner taps are accepted but do nothing.
        banner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {

            }
        });


        //这里要存sign的相关的
        if (Constant.TIM_user_name != null && !TextUtils.isEmpty(Constant.TIM_user_name))
            TokenUtils.getStoreSign(mContext, data.getTIM_user_name(), data.getTIM_nick_name(), data.getTIM_faceUrl(),
                    Constant.TIM_user_name, Constant.TIM_nick_name, Constant.TIM_faceUrl);


        //详情图片
        List<String> describe_pic = data.getGoods_content_pic();
        // mAdapter is created in initView before the request starts, so this check passes in the
        // normal onCreate order.
        if (mAdapter != null) {
            mAdapter.setNewData(describe_pic);
        }

        //点击拨打电话，这里要调im的相关事宜
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TokenUtils.userLoginIM(mContext, data.getTIM_user_name());
            }
        });

    }


    //拨打电话，统计次数
    private void callPhone(String phone) {


        // Reports the phone number to the CALL_PHONE endpoint; the result is ignored on both
        // success and error.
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



    //****************************************动态权限申请********************************************
    private void requestPermission() {
        // Runtime permission checks exist only from Android 6.0 (M); on older versions the
        // permission is granted at install, so they dial directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查拨打电话权限
            int checkCallPhonePermssion = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermssion != PackageManager.PERMISSION_GRANTED) {
                //如果没有授予该权限，就去提示用户请求
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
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
                // An empty grantResults array, as happens when the request is interrupted, is
                // treated as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    diallPhone();
                } else {
                    //未授权
                    Toast.makeText(mContext, "权限获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

    public void diallPhone() {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneStr);
        intent.setData(data);
        startActivity(intent);
    }


}
