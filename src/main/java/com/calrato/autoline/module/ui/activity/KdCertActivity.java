/*
 * Runs the courier certification screen, which collects a real name, a province/city/district
 * chosen on a three-level wheel picker, a street address and three ID-card photos, then submits
 * them. Tapping a photo slot records the pending slot in uploadType and then requests storage
 * permission or opens the gallery with cropping. The picked image comes back in onActivityResult,
 * is uploaded, and the server's full_path is stored in the matching path field and shown in its
 * ImageView. The region list is fetched at creation and flattened into three parallel lists for
 * the picker, whose selection fills the region codes. Commit checks every field in turn and posts
 * them all; on success it posts a CertEvent and closes the screen.
 */
package com.calrato.autoline.module.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.CityListEntity;
import com.calrato.autoline.module.entity.UpLoadImgEntity;
import com.calrato.autoline.module.event.CertEvent;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KdCertActivity extends BaseActivity {
    @BindView(R.id.kd_cert_frontImg)
    ImageView frontImg;
    @BindView(R.id.kd_cert_underImg)
    ImageView underImg;
    @BindView(R.id.kd_cert_handImg)
    ImageView handImg;
    @BindView(R.id.kd_cert_companyName)
    MyClearEditText name;
    @BindView(R.id.kd_cert_areaTv)
    TextView areaTv;
    @BindView(R.id.kd_cert_area)
    LinearLayout area;
    @BindView(R.id.kd_cert_address)
    MyClearEditText address;
    @BindView(R.id.kd_cert_commit)
    StateButton commit;
    /**
     * Request code sent with the storage permission request in choosePhone.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 7;
    /**
     * Photo slot waiting for an upload: 3 is the card front, 4 the reverse, 5 the hand-held photo,
     * and 0 before any tap. It is read when the upload response arrives, not when the upload
     * starts.
     */
    private int uploadType = 0;
    /**
     * The three *Path fields hold server URLs returned by the upload, not local files, and commit
     * requires all three. The region codes are set only by the picker's selection listener.
     */
    private String handPath, underPath, frontPath, provinceId, cityId, areaId, positionId;
    private OptionsPickerView pvOptions;
    private CityListEntity cityData;
    /**
     * Parallel picker data: options1Items[i] is a province, options2Items[i][c] the name of its
     * city c, and options3Items[i][c][d] a district name. Every city has at least one entry in
     * options3Items, so the three levels always line up.
     */
    private List<CityListEntity.RegionListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kd_cert);
        ButterKnife.bind(this);
        baseHeader("快递员认证");
        // The back arrow hides the soft keyboard before leaving with the custom exit animation.
        header.topMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtils.hideIme(KdCertActivity.this.getWindow().getDecorView());
                JumpUtil.overiderAnimsition((Activity) mContext);
            }
        });
        // The area row gets its click listener only after loadCityData succeeds, so taps on it
        // before then do nothing.
        initView();
        loadCityData();
    }

    private void initView() {
        frontImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the slot first so the upload result lands in the front-photo field.
                uploadType = 3;
                choosePhone();
            }
        });
        underImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadType = 4;
                choosePhone();
            }
        });
        handImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadType = 5;
                choosePhone();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and only the first failure is toasted. areaTv stays
                // empty until a picker selection is confirmed, so the area check also ensures the
                // region codes were set.
                if (name.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入真实姓名");
                } else if (areaTv.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请选择所在区域");
                } else if (address.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入详细地址");
                } else if (TextUtils.isEmpty(frontPath)) {
                    ToastUtils.showShort("请上传身份证正面照片");
                } else if (TextUtils.isEmpty(underPath)) {
                    ToastUtils.showShort("请上传身份证反面照片");
                } else if (TextUtils.isEmpty(handPath)) {
                    ToastUtils.showShort("请上传手持身份证照片");
                } else {
                    // Sends user type 4 together with the uploaded server URLs.
                    addUserCert(4, name.getText().toString(), provinceId, cityId, areaId, address.getText().toString(), frontPath, underPath, handPath);
                }
            }
        });
    }

    /**
     * Posts the certification form. tag(this) tags the request with this activity. Response code 0
     * means success: it shows the server message, broadcasts a CertEvent to subscribers and closes
     * the screen. LOGIN_ERROR opens the re-login dialog, and any other code only toasts the
     * message, so the form stays open for another try.
     */
    private void addUserCert(int user_type, String real_name, String province_code, String city_code, String area_code, String address, String card_positive_pic, String card_reverse_side_pic, String hold_card_pic) {
        OkGo.<BaseEntity>post(UriConstant.ADD_USER_CERT)
                .tag(this)
                .params("user_type", user_type)
                .params("real_name", real_name)
                .params("province_code", province_code)
                .params("city_code", city_code)
                .params("area_code", area_code)
                .params("address", address)
                .params("card_positive_pic", card_positive_pic)
                .params("card_reverse_side_pic", card_reverse_side_pic)
                .params("hold_card_pic", hold_card_pic)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        if (response.body().getCode() == 0) {
                            ToastUtils.showShort(response.body().getMsg());
                            EventBus.getDefault().post(new CertEvent());
                            finish();
                        } else if (response.body().getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }
                });
    }

    private void choosePhone() {//调用系统相册
        // When permission is not yet granted, this call only issues the request and does not open
        // the gallery.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            choosePhoto();
        }
    }

    /**
     * Opens the gallery for one image with no camera button, square free-style cropping and
     * compression. onActivityResult reads getCompressPath, which depends on compression being
     * enabled here. Images under 90 KB are left uncompressed.
     */
    private void choosePhoto() {
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(false)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(true)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .withAspectRatio(1, 1)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .imageFormat(".png")// 拍照保存图片格式后缀
                .enableCrop(true)// 是否裁剪
                .previewImage(true)// 是否可预览图片
                .compress(true)
                .minimumCompressSize(90)// 小于90kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code 188
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Single-selection mode means only the first entry is used.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // 先裁剪后压缩，取压缩后的路径
            uploadImg(localMedia.get(0).getCompressPath());
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            // Any other successful result that carries data is resolved through the content
            // resolver's DATA column. A failure, such as a null cursor, is caught and logged.
            try {
                Uri selectedImage = data.getData(); //获取系统返回的照片的Uri
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);//从系统表中查询指定Uri对应的照片
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                cursor.getString(columnIndex);  //获取照片路径
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("tag", e.getMessage());
            }
        }
    }

    /**
     * Uploads the file as the multipart field "FILES". On code 0 the returned full_path goes to
     * the field selected by uploadType and is loaded into that slot's ImageView. An unknown
     * uploadType, such as 0, stores nothing.
     */
    private void uploadImg(String path) {
        OkGo.<BaseEntity<UpLoadImgEntity>>post(UriConstant.UPLOAD_IMG)
                .tag(this)
                .isMultipart(true)
                .params("FILES", new File(path))
                .execute(new JsonCallback<BaseEntity<UpLoadImgEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UpLoadImgEntity>> response) {
                        BaseEntity<UpLoadImgEntity> body = response.body();
                        if (body.getCode() == 0) {
                            String full_path = body.getData().getFull_path();
                            if (uploadType == 3) {
                                frontPath = full_path;
                                GlideUtils.loadImage(mContext, full_path, frontImg);
                            } else if (uploadType == 4) {
                                underPath = full_path;
                                GlideUtils.loadImage(mContext, full_path, underImg);
                            } else if (uploadType == 5) {
                                handPath = full_path;
                                GlideUtils.loadImage(mContext, full_path, handImg);
                            }
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    // onFinish runs after the request ends, whether it succeeded or failed. It
                    // clears the picture library's cache directory, which deletes the cropped and
                    // compressed temporary files.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        PictureFileUtils.deleteCacheDirFile(mContext);//清理缓存文件的方法
                    }
                });
    }

    /**
     * Fetches the province, city and district tree. If the code is not 0 the message is toasted
     * and the picker is never built.
     */
    private void loadCityData() {
        OkGo.<BaseEntity<CityListEntity>>post(UriConstant.AREA_LIST)
                .tag(this)
                .execute(new JsonCallback<BaseEntity<CityListEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<CityListEntity>> response) {
                        BaseEntity<CityListEntity> data = response.body();
                        if (data.getCode() == 0) {
                            initCityData(data.getData());
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                });
    }

    /**
     * Flattens the region tree into the three parallel lists. Example: a province with cities X
     * (districts A, B) and Y (no districts) adds [X, Y] to options2Items and [[A, B], [""]] to
     * options3Items.
     */
    private void initCityData(CityListEntity dataBean) {
        cityData = dataBean;
        List<CityListEntity.RegionListBean> jsonBean = dataBean.getRegionList();
        /**
         * 添加省份数据
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = dataBean.getRegionList();
/**
 * 添加城市数据
 */
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCity().get(c).getCity() == null
                        || jsonBean.get(i).getCity().get(c).getCity().size() == 0) {
                    // The blank placeholder keeps the third level the same length as the second.
                    // Without it the picker could index past an empty list.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCity().get(c).getCity().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCity().get(c).getCity().get(d).getName();
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // The selection listener maps the three wheel indexes back into cityData to get the region
        // codes.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceId = cityData.getRegionList().get(options1).getRegion_code();
                cityId = cityData.getRegionList().get(options1).getCity().get(option2).getRegion_code();
                List<CityListEntity.RegionListBean.CityBean.AreaBean> areas = cityData.getRegionList().get(options1).getCity().get(option2).getCity();
                // For a city with no districts the third wheel shows the "" placeholder at index
                // 0, so areaId becomes "" and the displayed text is just province plus city.
                areaId = areas != null && options3 < areas.size() ? areas.get(options3).getRegion_code() : "";
                // The three names are joined without separators. Example: a province, a city and a
                // district picked in turn show as one string, such as "ProvinceCityDistrict".
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                areaTv.setText(tx);
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("")//取消按钮文字
                .setTitleText("")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#6317A5"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#333333"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#F8F9FB"))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setOutSideCancelable(true)//点击外部dismiss
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();

        // The lists must keep the same province and city order as cityData, because the selection
        // listener indexes both of them.
        pvOptions.setPicker(options1Items, options2Items, options3Items);

        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //条件选择器
                ImeUtils.hideIme(KdCertActivity.this.getWindow().getDecorView());
                // pvOptions is built before this listener is attached, and this check guards the
                // show call.
                if (pvOptions != null) {
                    pvOptions.show();
                }
            }
        });
    }
}
