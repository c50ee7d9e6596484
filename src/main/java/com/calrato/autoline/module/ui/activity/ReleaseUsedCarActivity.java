/*
 * Collects a used-car listing and posts it to the server. The vehicle ids arrive through an
 * EventBus CarEvent after CarListActivity is opened. The listing date comes from a year-month-day
 * picker, and the region comes from a three-level picker built from the server's area list. Each
 * photo is picked, cropped and uploaded on its own, and its returned URL is inserted ahead of a
 * trailing "add" tile in the grid adapter. The id fields filled by the event and the region picker
 * are shared state that the commit handler checks in a fixed order, then sends with the form text
 * and the photo URLs in one request.
 */
package com.calrato.autoline.module.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.contact.CarListActivity;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.CityListEntity;
import com.calrato.autoline.module.entity.PJImgEntity;
import com.calrato.autoline.module.entity.ReleaseUsedCarEntity;
import com.calrato.autoline.module.entity.UpLoadImgEntity;
import com.calrato.autoline.module.event.CarEvent;
import com.calrato.autoline.module.ui.adapter.PJImgAdapter;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二手车发布
 */

public class ReleaseUsedCarActivity extends BaseActivity{

    /**
     * Photo grid; each uploaded image URL is one item, and the last item is always the "add" tile.
     */
    @BindView(R.id.release_imgRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.release_cx)
    LinearLayout cx;
    @BindView(R.id.release_cxTv)
    TextView cxTv;
    @BindView(R.id.release_time)
    LinearLayout time;
    @BindView(R.id.release_timeTv)
    TextView timeTv;
    @BindView(R.id.release_lc)
    LinearLayout lc;
    /**
     * Although named like a label, this is an editable field; its text is sent as the mileage
     * parameter.
     */
    @BindView(R.id.release_lcTv)
    EditText lcTv;
    @BindView(R.id.release_price)
    LinearLayout price;
    /**
     * Its text is sent unchanged as the price parameter; only emptiness is checked before submit.
     */
    @BindView(R.id.release_priceTv)
    EditText priceTv;
    @BindView(R.id.release_city)
    LinearLayout city;
    /**
     * Filled only by the region picker's selection callback, and sent as the address parameter.
     */
    @BindView(R.id.release_cityTv)
    TextView cityTv;
    @BindView(R.id.release_name)
    LinearLayout name;
    @BindView(R.id.release_nameTv)
    EditText nameTv;
    @BindView(R.id.release_phone)
    LinearLayout phone;
    @BindView(R.id.release_phoneTv)
    EditText phoneTv;
    /**
     * Sent as remarks; it is the only form field that commit does not require to be non-empty.
     */
    @BindView(R.id.release_remake)
    EditText remake;
    @BindView(R.id.release_commit)
    StateButton commit;

    private PJImgAdapter imgAdapter;
    /**
     * Read from the launching intent; sent as secondhand_car_type, so a missing extra submits "0".
     */
    private int type = 0; //1：普通二手车 2：残值二手车
    /**
     * Set only by getEvent; commit refuses to submit while this is null or empty.
     */
    private String car_brand_id;
    private String car_vehicle_type_id;
    private String vehicle_payment_id;
    /**
     * Set by the region picker callback; null until a region is chosen, and areaId becomes "" when
     * the chosen city has no areas.
     */
    private String provinceId;
    private String cityId;
    private String areaId;


    private TimePickerView pvTime;

    private OptionsPickerView pvOptions;
    /**
     * Three parallel lists for the options picker: index i is a province, options2Items[i] holds
     * its city names, and options3Items[i][c] holds the area names of city c.
     */
    private List<CityListEntity.RegionListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Request code that identifies the storage permission prompt raised from choosePhone.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 7;

    /**
     * Kept so the selection callback can look up region codes by the wheel indexes it receives.
     */
    private CityListEntity cityData;

    private String positionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_used_car);
        ButterKnife.bind(this);
        // Only 1 and 2 set a header title; any other value leaves the header text unset.
        type = getIntent().getIntExtra("type",0);
        if (type==1){
            baseHeader("发布二手车");
        }else if(type==2){
            baseHeader("发布残值二手车");
        }
        header.topMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before leaving through JumpUtil, so an open input method
                // is closed first.
                ImeUtils.hideIme(getWindow().getDecorView());
                JumpUtil.overiderAnimsition((Activity) mContext);
            }
        });
        // Views must be bound before initView, because it attaches adapters and listeners to the
        // injected fields.
        initView();
        // Registered after the views are set up, so a delivered CarEvent can always write to cxTv.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取车系事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(CarEvent event) {
        // The three names are joined with no separator; for example brand "A", name "B" and name2
        // "C" display as "ABC".
        cxTv.setText(event.getBrand()+event.getName()+event.getName2());
        // Only car_brand_id is checked at submit; the other two ids are sent as they are, even if
        // null.
        car_brand_id = event.getCar_brand_id();
        car_vehicle_type_id = event.getCar_vehicle_type_id();
        vehicle_payment_id = event.getVehicle_payment_id();

    }

    private void initView() {
        initPJInfo();
        loadCityData();
        // Builds pvTime here so the date row's click listener always has a non-null picker to
        // show.
        initTimeView();
        // 时间选择
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtils.hideIme(getWindow().getDecorView());
                pvTime.show();
            }
        });
        cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, CarListActivity.class);
                // The chosen vehicle does not come back as an activity result; it comes back as
                // the CarEvent handled by getEvent.
                it.putExtra("type",2);
                startActivity(it);
            }
        });
    }

    // 时间选择器
    private void initTimeView() {
        // The picker opens on today's date.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        selectedDate.setTime(new Date());
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based: 0 is January.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is now, so a future listing date cannot be picked.
        endDate.setTime(new Date());
        //时间选择器
        if (pvTime == null) {
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Formats the chosen date as year-month-day; for example 5 March 2015 becomes
                    // "2015-03-05".
                    SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd");
                    timeTv.setText(sm.format(date));
                }
            })
                    .setRangDate(startDate, endDate)//要显示的时间范围
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("")//取消按钮文字
                    .setTitleText("")//标题
                    .setSubCalSize(16)//确定和取消文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setSubmitColor(Color.parseColor("#6317A5"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#333333"))//取消按钮文字颜色
                    .setTitleBgColor(Color.parseColor("#F8F9FB"))//标题背景颜色 Night mode
                    .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                    .setDate(selectedDate)
                    .build();
        }
    }

    private void initPJInfo() {
        // Turning off nested scrolling lets the grid scroll with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // Photos are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        imgAdapter = new PJImgAdapter(R.layout.item_add_buy_info_img, new ArrayList<PJImgEntity>());
        recyclerView.setAdapter(imgAdapter);
        // The "add" tile has empty content and isAdd true; uploads insert at index 0, which keeps
        // this tile last.
        imgAdapter.addData(new PJImgEntity("", true));
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the tapped entry from the adapter data, so getImgList no longer returns
                // its URL at submit.
                imgAdapter.remove(position);
            }
        });

        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the "add" tile opens the picker; tapping an uploaded photo does nothing.
                if (imgAdapter.getItem(position).isAdd()) {
                    ToastUtils.showShort("点击了添加图片");
                    choosePhone();
                }
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Checks run top to bottom; the first failing one shows its toast and stops, so at
               // most one message appears per tap.
               if (TextUtils.isEmpty(car_brand_id)){
                   ToastUtils.showShort("请选择车系");
               }else if (timeTv.getText().toString().isEmpty()){
                   ToastUtils.showShort("请输入汽车首次挂牌时间");
               }else if (lcTv.getText().toString().isEmpty()){
                   ToastUtils.showShort("请输入里程");
               }else if (priceTv.getText().toString().isEmpty()){
                   ToastUtils.showShort("请输入价格");
               }else if (cityTv.getText().toString().isEmpty()){
                   ToastUtils.showShort("请选择地点");
               }else if (nameTv.getText().toString().isEmpty()){
                   ToastUtils.showShort("请输入名字");
               }else if (phoneTv.getText().toString().isEmpty()){
                   ToastUtils.showShort("请输入电话");
               }else if (getImgList().size()==0){
                   ToastUtils.showShort("请上传图片");
               }else {
                   // type is turned into text by concatenation; for example 2 becomes "2".
                   releaseData(car_brand_id,car_vehicle_type_id,vehicle_payment_id,timeTv.getText().toString(),lcTv.getText().toString(),priceTv.getText().toString()
                           ,provinceId,cityId,areaId,cityTv.getText().toString(),nameTv.getText().toString(),phoneTv.getText().toString(),getImgList(),type+"",remake.getText().toString());
               }
            }
        });

    }

    /**
     * 发布数据
     * @param car_brand_id
     * @param car_vehicle_type_id
     * @param vehicle_payment_id
     * @param listing_time
     * @param mileage
     * @param price
     * @param province_code
     * @param city_code
     * @param area_code
     * @param address
     * @param user_name
     * @param phone
     * @param car_picture
     * @param secondhand_car_type
     * @param remarks
     */
    private void releaseData(final String car_brand_id,final String car_vehicle_type_id,final String vehicle_payment_id,final String listing_time,final String mileage,final String price
            ,final String province_code,final String city_code,final String area_code,final String address,final String user_name,final String phone,final List<String> car_picture
            ,final String secondhand_car_type,final String remarks){
        // Tagged with this activity so OkGo can cancel its requests by tag.
        OkGo.<BaseEntity<ReleaseUsedCarEntity>>post(UriConstant.RELEASE_USED_CAR)
                .tag(this)
                .params("car_brand_id",car_brand_id)
                .params("car_vehicle_type_id",car_vehicle_type_id)
                .params("vehicle_payment_id",vehicle_payment_id)
                .params("listing_time",listing_time)
                .params("mileage",mileage)
                .params("price",price)
                .params("province_code",province_code)
                .params("city_code",city_code)
                .params("area_code",area_code)
                .params("address",address)
                .params("user_name",user_name)
                .params("phone",phone)
                .params("secondhand_car_type",secondhand_car_type)
                .params("remarks",remarks)
                .addUrlParams("car_picture[]",car_picture)
                .execute(new JsonCallback<BaseEntity<ReleaseUsedCarEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<ReleaseUsedCarEntity>> response) {
                        BaseEntity<ReleaseUsedCarEntity> body = response.body();
                        // Code 0 shows the server message and closes the screen; LOGIN_ERROR opens
                        // the re-login dialog; any other code only shows the message.
                        if (body.getCode() == 0) {
                            ToastUtils.showShort(body.getMsg());
                            finish();
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<ReleaseUsedCarEntity>> response) {
                        // A transport or parse failure shows a generic error text and leaves the
                        // form as it is.
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * 选择图片
     */
    private void choosePhone() {
        // The gallery opens only if write access to external storage is already granted when the
        // tile is tapped; otherwise only the permission prompt is shown.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            choosePhoto();
        }
    }

    private void choosePhoto() {
        // Single-image mode with a 1:1 crop; for repeated builder setters such as compress, the
        // later call is the one in effect, so compression is on.
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(false)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .withAspectRatio(1, 1)//裁剪比例
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .rotateEnabled(false)// 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .imageFormat(".png")// 高精度截取照片格式
                .enableCrop(true)// 是否裁剪
                .previewImage(true)// 是否可预览图片
                .compress(true)// 是否压缩
                .minimumCompressSize(90)// 小于90kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In single mode the result list holds one item, and its compressed file is the one
        // uploaded.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            uploadImg(localMedia.get(0).getCompressPath());
        } else if (resultCode == RESULT_OK && null != data) {
            // Any failure while querying the returned URI, such as a null cursor, is caught and
            // logged rather than crashing the activity.
            try {
                Uri selectedImage = data.getData();
                String[] filePathColumns={MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage,filePathColumns, null,null,null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                c.getString(columnIndex);
                c.close();

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("tag", e.getMessage());
            }
        }
    }

    /**
     * 上传照片
     *
     * @param path
     */
    private void uploadImg(String path) {
        // Sends the file as a multipart part named "FILES"; the server's full_path for it becomes
        // the adapter item's content.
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
                            // Inserting at 0 keeps the "add" tile last and puts the newest photo
                            // first.
                            imgAdapter.addData(0, new PJImgEntity(full_path, false));
                            imgAdapter.notifyDataSetChanged();
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, clearing the picker's cache directory
                        // so cropped and compressed temporary files do not build up between
                        // uploads.
                        PictureFileUtils.deleteCacheDirFile(mContext);
                    }
                });
    }

    /**
     * Returns the content of every non-add item in adapter order, so the newest upload comes
     * first.
     */
    private List<String> getImgList() {
        List<String> quaList = new ArrayList<>();
        for (PJImgEntity item : imgAdapter.getData()) {
            if (!item.isAdd()) {
                quaList.add(item.getContent());
            }
        }
        return quaList;
    }

    private void loadCityData() {
        // Requested once from initView; until it succeeds, pvOptions stays null and tapping the
        // city row does nothing.
        OkGo.<BaseEntity<CityListEntity>>post(UriConstant.AREA_LIST)
                .tag(this)
                .execute(new JsonCallback<BaseEntity<CityListEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<CityListEntity>> response) {
                        BaseEntity<CityListEntity> data = response.body();
                        if (data.getCode() == 0) {
                            initCityData(data.getData());
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                });

    }

    /**
     * 初始化城市数据
     */
    private void initCityData(CityListEntity dataBean) {
        // Stored before the loops so the selection callback can read region codes later.
        cityData=dataBean;
        List<CityListEntity.RegionListBean> jsonBean = dataBean.getRegionList();
        // The province list itself feeds the first wheel; its items supply their text through
        // getPickerViewText.
        options1Items = dataBean.getRegionList();
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);
                ArrayList<String> City_AreaList = new ArrayList<>();
                // A city with no areas gets a single "" entry, so the third wheel always has an
                // index 0. For example, cities X with areas a and b, and Y with none, give
                // [["a","b"],[""]].
                if (jsonBean.get(i).getCity().get(c).getCity() == null
                        || jsonBean.get(i).getCity().get(c).getCity().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCity().get(c).getCity().size(); d++) {
                        String AreaName = jsonBean.get(i).getCity().get(c).getCity().get(d).getName();
                        City_AreaList.add(AreaName);
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            // Both outer lists grow by exactly one entry per province, which keeps their indexes
            // aligned with options1Items.
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Codes come from cityData by wheel index, while the display text below comes from
                // the parallel name lists.
                provinceId = cityData.getRegionList().get(options1).getRegion_code();
                cityId = cityData.getRegionList().get(options1).getCity().get(option2).getRegion_code();
                List<CityListEntity.RegionListBean.CityBean.AreaBean> areas = cityData.getRegionList().get(options1).getCity().get(option2).getCity();
                // For an area-less city, options3 is 0 but areas is null or empty, so areaId
                // becomes ""; otherwise it is the chosen area's code.
                areaId = areas != null && options3 < areas.size() ? areas.get(options3).getRegion_code() : "";
                // Joins province, city and area names; for an area-less city the last part is "",
                // so only province and city show.
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                cityTv.setText(tx);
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
                .setTitleBgColor(Color.parseColor("#F8F9FB"))//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setOutSideCancelable(true)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        // Passes the three parallel lists as linked levels, so the second and third wheels follow
        // the current upper selection.
        pvOptions.setPicker(options1Items, options2Items, options3Items);


        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard so it does not cover the picker.
                ImeUtils.hideIme(getWindow().getDecorView());
                // The null check covers taps that arrive before the area list has loaded.
                if (pvOptions != null) {
                    pvOptions.show();
                }
            }
        });
    }

}
