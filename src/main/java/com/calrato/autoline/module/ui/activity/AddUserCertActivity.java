/*
 * Collects a user's certification details (company, contact, phone, region) and proof photos,
 * uploads each photo to the server as soon as it is picked, and posts the form with the returned
 * image URLs. Tapping a photo slot sets uploadType and opens the single-image gallery picker;
 * onActivityResult hands the picked file to uploadImg, whose callback uses the same uploadType to
 * decide which adapter or path field gets the returned URL. The region picker is built only after
 * loadCityData returns, and its selection fills both the ids and areaTv. The commit button checks
 * each field in a fixed order and calls addUserCert only when all pass.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.calrato.autoline.module.entity.PJImgEntity;
import com.calrato.autoline.module.entity.UpLoadImgEntity;
import com.calrato.autoline.module.event.CertEvent;
import com.calrato.autoline.module.ui.adapter.PJImgAdapter;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.MobileUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each photo slot keeps only the server URL returned by the upload, never a local path, so
 * submitting sends URLs alone.
 */
public class AddUserCertActivity extends BaseActivity {
    @BindView(R.id.add_user_cert_companyName)
    MyClearEditText companyName;
    @BindView(R.id.add_user_cert_realName)
    MyClearEditText realName;
    @BindView(R.id.add_user_cert_address)
    MyClearEditText address;
    @BindView(R.id.add_user_cert_phone)
    MyClearEditText phone;
    @BindView(R.id.add_user_cert_area)
    LinearLayout area;
    @BindView(R.id.add_user_cert_areaTv)
    TextView areaTv;
    @BindView(R.id.add_user_cert_frontImg)
    ImageView frontImg;
    @BindView(R.id.add_user_cert_underImg)
    ImageView underImg;
    @BindView(R.id.add_user_cert_handImg)
    ImageView handImg;
    @BindView(R.id.add_user_cert_commit)
    StateButton commit;
    @BindView(R.id.add_user_cert_imgRecyclerView)//营业执照
            RecyclerView imgRecyclerView;
    /**
     * Holds the business-licence tiles, which are uploaded images plus an "add" placeholder tile
     * whose isAdd() is true.
     */
    private PJImgAdapter imgAdapter;
    @BindView(R.id.add_user_cert_img2RecyclerView)//门头或厂房
            RecyclerView img2RecyclerView;
    private PJImgAdapter img2Adapter;

    /**
     * Shared between the click handlers and the asynchronous upload callback: it must be set
     * before choosePhone(), and its value when the upload response arrives picks the target slot.
     */
    private int uploadType = 0;//当前上传是哪一类的，1是营业执照，2是门头或厂房，3是身份证正面，4是身份证反面，5是手持身份证
    private int type;//1是汽配，2是汽修，其他是车主
    // 城市
    private String provinceId;
    private String cityId;
    private String areaId;
    private String positionId;
    /**
     * Kept so the select callback can map the wheel positions back to region codes, which the
     * string-only option lists cannot supply.
     */
    private CityListEntity cityData;
    //省级联动pickview
    private OptionsPickerView pvOptions;
    /**
     * First picker column, a list of the region entity objects; the picker shows each one's
     * getPickerViewText().
     */
    private List<CityListEntity.RegionListBean> options1Items = new ArrayList<>();
    /**
     * Second column, with one list of city names per province, indexed in the same order as
     * options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Third column, with one list per city of area names; each city list has at least one entry so
     * all three columns stay aligned.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Server URLs of the ID-card front, back and hand-held photos; they stay null until the
     * matching upload succeeds, and the commit check relies on that.
     */
    private String frontPath;
    private String underPath;
    private String handPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_cert);
        ButterKnife.bind(this);
        // A missing extra yields 0, which falls through to the owner header below.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            baseHeader("汽配商家认证信息");
        } else if (type == 2) {
            baseHeader("汽修商家认证信息");
        } else {
            baseHeader("车主认证信息");
        }
        initView();
    }



    /**
     * Sets up the two image grids and starts the region request before wiring the buttons; the
     * region row only gets its click listener later, once the city data has arrived.
     */
    private void initView() {
        initPJInfo();
        loadCityData();
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run top to bottom and only the first failing one shows a toast, so
                // the order decides which message the user sees.
                if (companyName.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入公司名称");
                } else if (realName.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入联系人姓名");
                } else if (address.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入详细地址");
                } else if (phone.getText().toString().isEmpty()){
                    ToastUtils.showShort("请输入联系电话");
                } else if(!MobileUtils.isMobileNO(phone.getText().toString())||phone.getText().toString().length()!=11){
                    ToastUtils.showShort("请输入正确的联系电话");
                }else if (areaTv.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请选择所在区域");
                } else if (getImgList().size() == 0) {
                    ToastUtils.showShort("请上传营业执照");
                } else if (TextUtils.isEmpty(frontPath)) {
                    ToastUtils.showShort("请上传身份证正面照片");
                } else if (TextUtils.isEmpty(underPath)) {
                    ToastUtils.showShort("请上传身份证反面照片");
                } else if (TextUtils.isEmpty(handPath)) {
                    ToastUtils.showShort("请上传手持身份证照片");
                } else if (getImg2List().size() == 0) {
                    ToastUtils.showShort("请上传门头或厂房照片");
                } else {
                    // Only the first uploaded image of each grid is sent, and the text values are
                    // read again from the views at this moment.
                    addUserCert(type,companyName.getText().toString(),realName.getText().toString(),phone.getText().toString(),provinceId,cityId,areaId,address.getText().toString(),getImgList().get(0),getImg2List().get(0),frontPath,underPath,handPath);
                }
            }
        });
        //正面身份证
        frontImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot number must be stored before the picker opens because the upload
                // callback reads it later to route the URL; the same happens in the two handlers
                // below.
                uploadType = 3;
                choosePhone();
            }
        });
        //反面身份证
        underImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadType = 4;
                choosePhone();
            }
        });
        //手持身份证
        handImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadType = 5;
                choosePhone();
            }
        });
    }


    //提交审核
    private void addUserCert(int user_type, String u_name, String real_name,String phone,String province_code,
                             String city_code,String area_code,String address,String business_license,
                             String cover_pic,String card_positive_pic,String card_reverse_side_pic,
                             String hold_card_pic){
        // Sends the form as a POST tagged with this activity. The region codes are passed as they
        // stand, and areaId may be an empty string when the chosen city has no areas.
        OkGo.<BaseEntity>post(UriConstant.ADD_USER_CERT)
                .tag(this)
                .params("user_type",user_type)
                .params("u_name",u_name)
                .params("real_name",real_name)
                .params("phone",phone)
                .params("province_code",province_code)
                .params("city_code",city_code)
                .params("area_code",area_code)
                .params("address",address)
                .params("card_positive_pic",card_positive_pic)
                .params("card_reverse_side_pic",card_reverse_side_pic)
                .params("hold_card_pic",hold_card_pic)
                .params("business_license",business_license)
                .params("cover_pic", cover_pic)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        // Code 0 is success; LOGIN_ERROR opens the single-login dialog; any other
                        // code only shows the server message and keeps the form open for another
                        // try.
                        if(response.body().getCode()==0){
                            ToastUtils.showShort(response.body().getMsg());
                            // Posting CertEvent before finish() lets any subscriber refresh its
                            // certification state; the activity then closes.
                            EventBus.getDefault().post(new CertEvent());
                            finish();
                        }else if(response.body().getCode()== UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        }else{
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * Both grids start with one placeholder tile so the user always has something to tap; the two
     * grids are built the same way apart from the click guard.
     */
    private void initPJInfo() {
        //营业执照
        imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgAdapter = new PJImgAdapter(R.layout.item_add_buy_info_img, new ArrayList<>());
        imgRecyclerView.setAdapter(imgAdapter);
        // The placeholder has empty content and isAdd true, so getImgList() never returns it.
        imgAdapter.addData(new PJImgEntity("", true));
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child click removes the tile at that position; if the list is left empty, the
                // placeholder is added back so the grid never becomes untappable.
                imgAdapter.remove(position);
                if (imgAdapter.getData().size() == 0) {
                    imgAdapter.addData(new PJImgEntity("", true));
                }
                imgAdapter.notifyDataSetChanged();
            }
        });
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder opens the picker, and only while the grid holds fewer than
                // 2 items. With just the placeholder the size is 1, so the check passes.
                if (imgAdapter.getItem(position).isAdd() && imgAdapter.getData().size() < 2) {
                    uploadType = 1;
                    choosePhone();
                }
            }
        });

        //门头或厂房
        img2RecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        img2Adapter = new PJImgAdapter(R.layout.item_add_buy_info_img, new ArrayList<>());
        img2RecyclerView.setAdapter(img2Adapter);
        img2Adapter.addData(new PJImgEntity("", true));
        img2Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                img2Adapter.remove(position);
                if (img2Adapter.getData().size() == 0) {
                    img2Adapter.addData(new PJImgEntity("", true));
                }
                img2Adapter.notifyDataSetChanged();
            }
        });
        img2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This grid has no size guard, but uploadImg swaps the placeholder out for the new
                // image, so after one upload there is no add tile left to tap until the image is
                // deleted.
                if (img2Adapter.getItem(position).isAdd()) {
                    uploadType = 2;
                    choosePhone();
                }
            }
        });
    }
    /*选择图片*/
    private void choosePhone() {
        // If storage write permission is missing, this call only issues the request under
        // MY_PERMISSIONS_REQUEST_STORAGE and returns without opening the gallery.
        if (ContextCompat.checkSelfPermission(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            // The gallery opens only when the permission is already granted.
            choosePhoto();
        }
    }

    private void choosePhoto() {
        // Opens the gallery in single-select mode with square cropping and compression; the result
        // comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST, where the compressed
        // path is the one uploaded.
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(false)
                .sizeMultiplier(0.5f)
                .enableCrop(true)
                .compress(false)
                .withAspectRatio(1, 1)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .previewEggs(true)
                .cropCompressQuality(90)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .imageFormat(".png")
                .enableCrop(true)
                .previewImage(true)
                .compress(true)
                .minimumCompressSize(90)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    /**
     * Request code passed with the storage permission request so a later permission result can be
     * matched to it.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 7;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // In single-select mode the result list holds the one picked image, so index 0 is the
        // selection, and its compressed path is uploaded right away.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            uploadImg(localMedia.get(0).getCompressPath());
        } else if (resultCode == RESULT_OK) {
            if (data != null) {

                try {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor c = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    c.moveToFirst();

                    int columnIndex = c.getColumnIndex(filePathColumn[0]);

                    String picturePath = c.getString(columnIndex);

                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("tag", e.getMessage());

                }
            }
        }
    }
    //上传图片
    private void uploadImg(String path) {
        // Sends the file as a multipart field named FILES; the response carries the stored image's
        // full URL, which becomes the value kept for the slot.
        OkGo.<BaseEntity<UpLoadImgEntity>>post(UriConstant.UPLOAD_IMG)
                .tag(this)
                .isMultipart(true)
                .params("FILES", new File(path))
                .execute(new JsonCallback<BaseEntity<UpLoadImgEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UpLoadImgEntity>> response) {
                        BaseEntity<UpLoadImgEntity> body = response.body();
                        // Only code 0 changes any state; login errors and other failures leave
                        // every slot as it was.
                        if (body.getCode() == 0) {
                            String full_path = body.getData().getFull_path();

                            if (uploadType == 1) {
                                // Inserting at 0 and then removing the last item swaps the image
                                // in for the placeholder: [add] becomes [image, add] and then
                                // [image].
                                imgAdapter.addData(0, new PJImgEntity(full_path, false));
                                imgAdapter.remove(imgAdapter.getData().size() - 1);
                                imgAdapter.notifyDataSetChanged();
                            } else if (uploadType == 2) {
                                img2Adapter.addData(0, new PJImgEntity(full_path, false));
                                img2Adapter.remove(img2Adapter.getData().size() - 1);
                                img2Adapter.notifyDataSetChanged();
                            } else if (uploadType == 3) {
                                // For the ID-card slots the URL is both kept for the commit and
                                // loaded into the tapped ImageView as a preview.
                                frontPath =full_path;
                                GlideUtils.loadImage(mContext,full_path,frontImg);
                            }else if (uploadType == 4) {
                                underPath =full_path;
                                GlideUtils.loadImage(mContext,full_path,underImg);
                            }else if (uploadType == 5) {
                                handPath =full_path;
                                GlideUtils.loadImage(mContext,full_path,handImg);
                            }
                        } else if(body.getCode()== UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        }else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs once the request ends, whether it succeeded or not, and clears the
                        // picker's cache directory, including the compressed file just sent.
                        PictureFileUtils.deleteCacheDirFile(mContext);
                    }
                });
    }
    //初始化城市到选取框
    private void loadCityData() {
        // The region list is loaded once when the screen is set up, and the picker and the region
        // row's click listener exist only after this call succeeds.
        OkGo.<BaseEntity<CityListEntity>>post(UriConstant.AREA_LIST).tag(this).execute(new JsonCallback<BaseEntity<CityListEntity>>() {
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
     * Turns the three-level region tree into the parallel string lists the picker needs, then
     * builds the picker and wires the region row.
     */
    private void initCityData(CityListEntity dataBean) {
        cityData = dataBean;
        List<CityListEntity.RegionListBean> jsonBean = dataBean.getRegionList();
        // Shares the same list object as the entity, so position options1 in the picker matches
        // getRegionList().get(options1) in the select callback.
        options1Items = dataBean.getRegionList();

        // Example: a province with two cities, the first with areas a1 and a2 and the second with
        // none, adds ["city1","city2"] to options2Items and [["a1","a2"],[""]] to options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {                                                         //遍历省份
            ArrayList<String> CityList = new ArrayList<>();                                                 //该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();                             //该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {                                           //遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);                                                                      //添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();                                         //该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCity().get(c).getCity() == null
                        || jsonBean.get(i).getCity().get(c).getCity().size() == 0) {
                    // A single empty string keeps the third column one entry long for cities
                    // without areas; the select callback then sets areaId to "" rather than
                    // indexing a missing list.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCity().get(c).getCity().size(); d++) {             //该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCity().get(c).getCity().get(d).getName();

                        City_AreaList.add(AreaName);                                                         //添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);                                                       //添加该省所有地区数据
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
        // The picker gives back three wheel positions, which are used to index both the entity
        // tree for codes and the string lists for the shown text.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Codes come from the entity tree and not the display lists, since the string
                // lists carry only names.
                provinceId = cityData.getRegionList().get(options1).getRegion_code();
                cityId = cityData.getRegionList().get(options1).getCity().get(option2).getRegion_code();
                List<CityListEntity.RegionListBean.CityBean.AreaBean> areas = cityData.getRegionList().get(options1).getCity().get(option2).getCity();
                // When the city has no areas, options3 points at the padding entry, so the code
                // becomes "" instead of reading the empty area list.
                areaId = areas == null || areas.isEmpty() ? "" : areas.get(options3).getRegion_code();
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);

                // The label joins province, city and area names with no separator; for a city
                // without areas the empty padding adds nothing, giving just province plus city.
                areaTv.setText(tx);

            }
        })

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).setSubmitText("确定")//确定按钮文字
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
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        //pickview设置数据
        pvOptions.setPicker(options1Items, options2Items, options3Items);

        // The keyboard is hidden first so it does not cover the picker that slides up.
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtils.hideIme(AddUserCertActivity.this.getWindow().getDecorView());

                // The listener is attached only after the picker is built above, so this null
                // check guards the show call.
                if (pvOptions != null) {
                    pvOptions.show();
                }
            }
        });
    }
    //营业执照
    private List<String> getImgList() {
        // Returns uploaded image URLs in grid order and leaves out placeholder tiles, so an empty
        // list means nothing has been uploaded.
        List<String> imgList = new ArrayList<>();
        for (PJImgEntity item : imgAdapter.getData()) {
            if (!item.isAdd()) {
                imgList.add(item.getContent());
            }

        }
        return imgList;
    }
    //门头或厂房
    private List<String> getImg2List() {
        // Same filtering as getImgList, applied to the storefront or factory grid.
        List<String> imgList = new ArrayList<>();
        for (PJImgEntity item : img2Adapter.getData()) {
            if (!item.isAdd()) {
                imgList.add(item.getContent());
            }

        }
        return imgList;
    }
}
