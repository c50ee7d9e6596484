/*
 * Shows one used car, fetched by the "id" intent extra, and offers buying it or calling the
 * seller. onCreate binds the views, wires the buy button and the image list, then posts the id. On
 * code 0, initDetail fills the banner and text fields, stores the seller's phone and installs the
 * call handler. Tapping call posts the number to the server and then opens the dialer, either at
 * once or after onRequestPermissionsResult reports a CALL_PHONE grant; a LOGIN_ERROR code opens
 * the single-login dialog.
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
import com.calrato.autoline.module.entity.UsedCarDetailEntity;
import com.calrato.autoline.module.ui.adapter.DetailsImgAdapter;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.TokenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class UsedCarDetailActivity extends BaseActivity {

    @BindView(R.id.used_car_detail_banner)
    BGABanner banner;
    @BindView(R.id.used_car_detail_title)
    TextView title;
    @BindView(R.id.used_car_detail_price)
    TextView price;
    @BindView(R.id.used_car_detail_oldPrice)
    TextView oldPrice;
    @BindView(R.id.used_car_detail_call)
    LinearLayout call;
    @BindView(R.id.used_car_detail_buy)
    LinearLayout buy;
    @BindView(R.id.used_car_detail_phone)
    TextView phone;
    @BindView(R.id.used_car_detail_lc)
    TextView lc;
    @BindView(R.id.used_car_detail_address)
    TextView address;
    @BindView(R.id.used_car_detail_time)
    TextView time;
    @BindView(R.id.used_car_detail_content)
    TextView content;
    @BindView(R.id.used_car_detail_rv)
    RecyclerView rv;
    private DetailsImgAdapter mAdapter;

    /**
     * Request code that onRequestPermissionsResult matches to route the CALL_PHONE answer.
     */
    private final int REQUEST_CODE_ASK_CALL_PHONE = 1;
    /**
     * Seller number saved by initDetail; the call handler is installed in that same method after
     * the assignment, so a tap always finds it set.
     */
    private String phoneStr;
    /**
     * Car id from the launching intent; it is posted to load the detail and also passed on to
     * PayActivity.
     */
    private String sc_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_car_details);
        ButterKnife.bind(this);

        sc_id = getIntent().getStringExtra("id");
        baseHeader("二手车详情");
        initView();
        loadUsedCarDetail();
    }

    private void initView() {
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PayActivity with this car's id and a type of "3".
                Intent it = new Intent(mContext, PayActivity.class);
                it.putExtra("id", sc_id);
                it.putExtra("type", "3");
                startActivity(it);
            }
        });
        // Turns off the list's own nested scrolling, so it does not scroll apart from its parent.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Created with null data, so the list starts with no rows.
        mAdapter = new DetailsImgAdapter(R.layout.item_details_img, null);
        rv.setAdapter(mAdapter);
    }

    private void loadUsedCarDetail() {
        OkGo.<BaseEntity<UsedCarDetailEntity>>post(UriConstant.USED_CAR_DETAIL)
                .tag(this)
                .params("sc_id", sc_id)
                .execute(new JsonCallback<BaseEntity<UsedCarDetailEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UsedCarDetailEntity>> response) {
                        BaseEntity<UsedCarDetailEntity> body = response.body();
                        if (body.getCode() == 0) {
                            initDetail(body.getData().getSecondhandCarDetail());
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<UsedCarDetailEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * Builds two parallel lists, one picture URL and one empty title per picture, because setData
     * takes both lists together.
     */
    private void initDetail(UsedCarDetailEntity.SecondhandCarDetailBean data) {
        List<String> bannerList = new ArrayList<>();
        List<String> bannerTitle = new ArrayList<>();
        for (int i = 0; i < data.getCar_picture_pic().size(); i++) {
            bannerList.add(data.getCar_picture_pic().get(i));
            bannerTitle.add("");
        }
        // Data is set only when there is at least one picture; with none, the banner is left
        // without data.
        if (bannerList.size() != 0) {
            banner.setData(bannerList, bannerTitle);
        }
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                // Each banner model is a URL string loaded into the item's ImageView.
                GlideUtils.loadImage(mContext, (String) model, (ImageView) itemView);
            }
        });
        banner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

            }
        });

        title.setText(data.getUser_name());
        price.setText(data.getPrice() + "元");
        oldPrice.setText(data.getPrice() + "元");
        phone.setText("联系方式:" + data.getPhone());
        phoneStr = data.getPhone();
        // Mileage gets a ten-thousand-kilometre suffix, so a value of 3.5 shows as "3.5万公里".
        lc.setText(data.getMileage() + "万公里");
        // Region parts are joined with no separator.
        address.setText(data.getProvince_name() + data.getCity_name() + data.getArea_name());
        time.setText(data.getCreate_time());
        content.setText("暂无");

        data.getSecondhand_car_type();

        // Runs only when the current user has a TIM name, passing the seller's TIM name, nickname
        // and face URL together with the current user's own three values.
        if (Constant.TIM_user_name != null && !TextUtils.isEmpty(Constant.TIM_user_name)){
            TokenUtils.getStoreSign(mContext, data.getTIM_user_name(), data.getTIM_nick_name(), data.getTIM_faceUrl(), Constant.TIM_user_name, Constant.TIM_nick_name, Constant.TIM_faceUrl);
        }

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is posted to the server first and then the permission flow runs, so
                // the post goes out even if permission is later denied.
                callPhone(phoneStr);
                requestPermission();
            }
        });

    }

    /**
     * Posts the phone number; both callbacks discard the response.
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

    /**
     * Below API 23 permissions are granted at install, so it dials directly. On API 23 or later
     * without the grant, it asks for CALL_PHONE and returns, and dialing resumes in
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        //判断当前Android版本是否不低于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //申请授权，参数分别是权限，申请码
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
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
                //如果授权成功
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    diallPhone();
                } else {
                    Toast.makeText(mContext, "权限获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Any other request code goes to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call; for
     * example, phoneStr "12345" becomes "tel:12345".
     */
    public void diallPhone() {
        //打开拨号界面
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneStr);
        intent.setData(data);
        startActivity(intent);
    }
}
