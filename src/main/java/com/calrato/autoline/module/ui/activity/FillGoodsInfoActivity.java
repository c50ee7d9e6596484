/*
 * Collects a consignee's name, phone, region and address, along with a cargo type, a quantity and
 * photos of the shipping list, and posts them to the server as one shipment. onCreate binds the
 * views, and initView then wires up the photo grid, the two cargo-type tags, the quantity buttons
 * and the submit button, and starts loading region data. To add a photo, the user taps the add
 * tile, which checks storage permission and opens a cropping gallery. onActivityResult uploads the
 * chosen file, and the returned server path becomes a new tile in imgAdapter. The region picker is
 * built only after the region list arrives, and its confirm callback fills provinceId, cityId,
 * areaId and the cityTv label that the submit check relies on.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.calrato.autoline.module.entity.QualityEntity;
import com.calrato.autoline.module.entity.UpLoadImgEntity;
import com.calrato.autoline.module.ui.adapter.PJImgAdapter;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.ImeUtils;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FillGoodsInfoActivity extends BaseActivity {
    @BindView(R.id.fill_goods_info_commit)
    StateButton commit;
    @BindView(R.id.fill_goods_info_name)
    MyClearEditText name;
    @BindView(R.id.fill_goods_info_phone)
    MyClearEditText phone;
    @BindView(R.id.fill_goods_info_address)
    MyClearEditText address;
    @BindView(R.id.fill_goods_info_flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.fill_goods_info_imgRecyclerView)
    RecyclerView imgRecyclerView;
    @BindView(R.id.fill_goods_info_remake)
    EditText remake;
    @BindView(R.id.fill_goods_info_add)
    TextView add;
    @BindView(R.id.fill_goods_info_number)
    TextView number;
    @BindView(R.id.fill_goods_info_del)
    TextView del;
    @BindView(R.id.fill_goods_info_cityTv)
    TextView cityTv;
    @BindView(R.id.fill_goods_info_city)
    LinearLayout city;
    /**
     * Holds the uploaded photos plus one add tile whose isAdd flag is true; getImgList skips that
     * tile, so only real uploads are sent.
     */
    private PJImgAdapter imgAdapter;
    /**
     * Request code passed to requestPermissions when asking for external storage write access.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 7;
    /**
     * The two cargo-type choices; the tag click handler keeps at most one of them checked at a
     * time.
     */
    private ArrayList<QualityEntity> list = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Parallel picker data: options2Items.get(i) holds the city names of province i, and
     * options3Items.get(i).get(c) holds the area names of city c in that province, so all three
     * must line up index for index.
     */
    private List<CityListEntity.RegionListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * These codes are set only when the user confirms the region picker and stay null until then;
     * the submit handler uses a non-empty cityTv as proof that they were set.
     */
    private String provinceId, cityId, areaId;
    /**
     * Kept so the picker's confirm callback can turn the selected indices back into region codes.
     */
    private CityListEntity cityData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_goods_info);
        // Binding must happen before initView, because every setup step there uses the bound
        // views.
        ButterKnife.bind(this);
        // The header title means "Fill in receiving information".
        baseHeader("填写收货信息");
        initView();
    }

    private void initView() {
        initPJInfo();
        initQuality();
        // This request is asynchronous, and the region row gets its click listener only inside
        // initCityData, so tapping it before the data arrives does nothing.
        loadCityData();
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order, and the first one that fails shows its toast and
                // stops; for example, with name and phone filled but address empty, only the
                // "please enter the receiving address" toast appears.
                if (!name.getText().toString().isEmpty()) {
                    if (!phone.getText().toString().isEmpty()) {
                        if (!address.getText().toString().isEmpty()) {
                            if (!number.getText().toString().isEmpty()) {
                                // The list excludes the add tile, so a grid holding only the add
                                // tile counts as zero photos.
                                if (getImgList().size() != 0) {
                                    if (checkQuality()) {
                                        // Maps the checked tag name to the cargo-type code;
                                        // checkQuality has already ensured that one tag is
                                        // checked.
                                        String type = "";
                                        for (QualityEntity entity : list) {
                                            if (entity.isCheck()) {
                                                if (entity.getName().equals("大件")) {
                                                    type = "1";
                                                } else if (entity.getName().equals("小件")) {
                                                    type = "2";
                                                }
                                            }
                                        }
                                        // cityTv is written only by the picker's confirm callback,
                                        // so non-empty text means the province and city codes have
                                        // been chosen.
                                        if (!TextUtils.isEmpty(cityTv.getText())) {
                                            // Shipment type is fixed at 1 and the order id is sent
                                            // empty from this screen.
                                            addGoodsInfo(1
                                                    , ""
                                                    , name.getText().toString()
                                                    , phone.getText().toString()
                                                    , provinceId
                                                    , cityId
                                                    , areaId
                                                    , address.getText().toString()
                                                    , type
                                                    , number.getText().toString()
                                                    , getImgList()
                                                    , remake.getText().toString());
                                        } else {
                                            ToastUtils.showShort("请选择所在地");
                                        }

                                    } else {
                                        ToastUtils.showShort("请选择发货类型");
                                    }

                                } else {
                                    ToastUtils.showShort("请上传发货物品清单");
                                }

                            } else {
                                ToastUtils.showShort("请选择数量");
                            }

                        } else {
                            ToastUtils.showShort("请输入收货地址");
                        }

                    } else {
                        ToastUtils.showShort("请输入收货人联系方式");
                    }
                } else {
                    ToastUtils.showShort("请输入收货人");
                }
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the count back from the displayed text; decrementing stops at 1, so 2
                // becomes 1, and a further tap at 1 only shows a toast.
                int num = Integer.valueOf(number.getText().toString());
                if (num > 1) {
                    num--;
                    number.setText("" + num);
                } else {
                    ToastUtils.showShort("不能再减少了");
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.valueOf(number.getText().toString());
                // Increments cap at 999; at 999 a tap only shows a toast.
                if (num < 999) {
                    num++;
                    number.setText("" + num);
                } else {
                    ToastUtils.showShort("不能再增加了");
                }
            }
        });
    }

    private void initQuality() {
        list.add(new QualityEntity("大件", false));
        list.add(new QualityEntity("小件", false));
        // Each tag view is rebuilt from its entity's checked flag, so after a flag changes,
        // notifyDataChanged is enough to restyle both tags.
        flowLayout.setAdapter(new TagAdapter<QualityEntity>(list) {
            @Override
            public View getView(FlowLayout parent, int position, QualityEntity qualityEntity) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_buy_info_tag, parent, false);
                TextView text = v.findViewById(R.id.item_buy_info_text);
                text.setText(qualityEntity.getName());
                if (qualityEntity.isCheck()) {
                    text.setBackgroundResource(R.drawable.shape_buy_info_tag);
                    text.setTextColor(Color.parseColor("#0B4DFF"));
                } else {
                    text.setBackgroundResource(R.drawable.shape_buy_info_tag_uncheck);
                    text.setTextColor(Color.parseColor("#666666"));
                }
                return v;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Single choice with deselect: tapping the checked tag unchecks it and leaves none
                // selected, and tapping the other tag clears both and then checks it, so with 大件
                // checked, tapping 小件 leaves only 小件 checked.
                QualityEntity entity = list.get(position);
                if (entity.isCheck()) {
                    entity.setCheck(false);
                } else {
                    for (QualityEntity e : list) {
                        e.setCheck(false);
                    }
                    entity.setCheck(true);
                }
                flowLayout.getAdapter().notifyDataChanged();
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    /**
     * True as soon as any cargo type is checked, false for none.
     */
    private boolean checkQuality() {
        for (QualityEntity entity : list) {
            if (entity.isCheck()) {
                return true;
            }
        }
        return false;
    }

    private void initPJInfo() {
        // Photos are laid out in a three-column grid.
        imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgAdapter = new PJImgAdapter(R.layout.item_add_buy_info_img, new ArrayList<PJImgEntity>());
        imgRecyclerView.setAdapter(imgAdapter);
        // Seeds the single add tile with empty content; uploads are inserted at index 0, so this
        // tile always stays last.
        imgAdapter.addData(new PJImgEntity("", true));
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child-view click on a tile removes the tile at that position from the grid
                // and from the list that submit reads.
                imgAdapter.remove(position);
            }
        });
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PJImgEntity entity = imgAdapter.getItem(position);
                // Only the add tile opens the gallery; tapping an uploaded photo does nothing.
                if (entity.isAdd()) {
                    choosePhone();
                }
            }
        });
    }

    /**
     * When the permission is not yet granted, this only asks for it, and the gallery opens on a
     * later tap once permission exists.
     */
    private void choosePhone() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            choosePhoto();
        }
    }

    /**
     * Opens a single-selection image gallery with 1:1 cropping; the result returns to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void choosePhoto() {
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(false)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .previewEggs(true)//预览图片时，是否增强左右滑动图片体验
                .cropCompressQuality(90)// 裁剪压缩质量
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .imageFormat(".png")// 拍照保存图片格式后缀
                .enableCrop(true)// 是否裁剪 true or false
                .previewImage(true)// 是否可预览图片 true or false
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(90)// 小于90kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Sends the file as a multipart upload under the field name FILES and, on success, turns the
     * server's full path into a photo tile.
     */
    private void uploadImg(String path) {

        OkGo.<BaseEntity<UpLoadImgEntity>>post(UriConstant.UPLOAD_IMG)
                .tag(this)
                .isMultipart(true)
                .params("FILES", new File(path))
                .execute(new JsonCallback<BaseEntity<UpLoadImgEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UpLoadImgEntity>> response) {
                        BaseEntity<UpLoadImgEntity> data = response.body();
                        if (data.getCode() == 0) {
                            String imgPath = data.getData().getFull_path();
                            // Inserting at 0 puts the newest photo first and keeps the add tile at
                            // the end.
                            imgAdapter.addData(0, new PJImgEntity(imgPath, false));
                            imgAdapter.notifyDataSetChanged();

                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            // This server code triggers the shared login dialog instead of a plain
                            // error toast.
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows success or failure alike, so the picker's cache of
                        // cropped or compressed files is cleared either way.
                        PictureFileUtils.deleteCacheDirFile(mContext);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Single-selection mode yields one item, so the first entry's compressed path is what gets
        // uploaded.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            uploadImg(localMedia.get(0).getCompressPath());
        } else if (resultCode == RESULT_OK && data != null) {
            try {
                Uri selectedImage = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String imagePath = c.getString(columnIndex);
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("tag", e.getMessage());
            }
        }

    }

    /**
     * Collects the server path of every non-add tile in grid order, which is newest first.
     */
    private List<String> getImgList() {
        List<String> imgList = new ArrayList<>();
        for (PJImgEntity img : imgAdapter.getData()) {
            if (!img.isAdd()) {
                imgList.add(img.getContent());
            }
        }
        return imgList;
    }

    private void addGoodsInfo(int shipment_type  //发货类型
            , String order_id //订单id
            , String real_name //收货人
            , String phone //联系方式
            , String province_code //省
            , String city_code //市
            , String area_code //区
            , String address //地址
            , String cargo_type //货物类型1=大件,2=小件
            , String cargo_number //货物数量
            , List<String> shipping_list_pic//array 发货清单图片
            , String content //备注
    ) {
        // Posts the shipment as form fields, while the photo paths go as repeated URL parameters
        // under an array-style key.
        OkGo.<BaseEntity>post(UriConstant.ADD_GOODS_INFO)
                .tag(this)
                .params("shipment_type", shipment_type)
                .params("order_id", order_id)
                .params("real_name", real_name)
                .params("phone", phone)
                .params("province_code", province_code)
                .params("city_code", city_code)
                .params("area_code", area_code)
                .params("address", address)
                .params("cargo_type", cargo_type)
                .params("cargo_number", cargo_number)
                .addUrlParams("shipping_list_pic[]", shipping_list_pic)
                .params("content", content)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity data = response.body();
                        // Code 0 means the shipment was saved: the server message is shown, the
                        // keyboard is hidden and the screen closes.
                        if (data.getCode() == 0) {
                            ToastUtils.showShort(data.getMsg());
                            ImeUtils.hideIme(getWindow().getDecorView());
                            finish();
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        // Network or parse failures show a generic error text instead of a server
                        // message.
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * Fetches the province, city and area tree that feeds the region picker.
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
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }

                    }
                });
    }

    /**
     * Flattens the region tree into the three parallel lists the picker expects, builds the
     * picker, and only then makes the region row clickable.
     */
    private void initCityData(CityListEntity dataBean) {
        cityData = dataBean;
        List<CityListEntity.RegionListBean> jsonBean = dataBean.getRegionList();
        // The first level is the region list itself, and the picker shows each entry's
        // getPickerViewText.
        options1Items = dataBean.getRegionList();
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCity().get(c).getCity() == null
                        || jsonBean.get(i).getCity().get(c).getCity().size() == 0) {
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCity().get(c).getCity().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCity().get(c).getCity().get(d).getName();

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceId = cityData.getRegionList().get(options1).getRegion_code();
                cityId = cityData.getRegionList().get(options1).getCity().get(option2).getRegion_code();
                List<CityListEntity.RegionListBean.CityBean.AreaBean> areas = cityData.getRegionList().get(options1).getCity().get(option2).getCity();
                // When a city has no areas, the third index points at the empty placeholder, so
                // areaId becomes an empty string instead of a lookup.
                areaId = areas == null || areas.size() == 0 ? "" : areas.get(options3).getRegion_code();
                // The label joins the names with no separator; for a city without areas it ends
                // with the empty placeholder, so it shows only province plus city.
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
                .setTitleBgColor(Color.parseColor("#F8F9FB"))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setOutSideCancelable(true)//点击外部dismiss
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();

        // Hands the picker all three levels at once, so it can cascade the lower columns from the
        // selected province and city.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so it does not cover the picker.
                ImeUtils.hideIme(getWindow().getDecorView());
                if (pvOptions != null) {
                    pvOptions.show();
                }
            }
        });
    }
}
