/*
 * Lets the user attach shipping details to a delivery given by the "id" intent extra. It loads and
 * shows that delivery's contact and address, then collects a logistics company, a tracking number
 * and at least one uploaded image, and posts them together. Images pass from a storage permission
 * check through the PictureSelector gallery and back through onActivityResult. They then go into a
 * multipart upload, and the URL the server returns is inserted into the grid adapter ahead of its
 * add tile. getImgList reads that adapter to build the submitted list, a successful submission
 * closes the screen, and a LOGIN_ERROR code from any request opens the single-login dialog.
 */
package com.calrato.autoline.module.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.GoodsInfoDetailsEntity;
import com.calrato.autoline.module.entity.PJImgEntity;
import com.calrato.autoline.module.entity.UpLoadImgEntity;
import com.calrato.autoline.module.ui.adapter.PJImgAdapter;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadGoodsInfoActivity extends BaseActivity {

    @BindView(R.id.upload_info_area)
    TextView area;
    @BindView(R.id.upload_info_address)
    TextView address;
    @BindView(R.id.upload_info_person)
    TextView person;
    @BindView(R.id.upload_info_company)
    MyClearEditText company;
    @BindView(R.id.upload_info_number)
    MyClearEditText number;
    @BindView(R.id.upload_info_imgRecyclerView)
    RecyclerView imgRecyclerView;
    @BindView(R.id.upload_info_remake)
    EditText remake;
    @BindView(R.id.upload_info_commit)
    StateButton commit;
    /**
     * Holds the uploaded image URLs followed by one placeholder entry flagged isAdd; uploads are
     * inserted at index 0, so the placeholder stays the last item.
     */
    private PJImgAdapter imgAdapter;

    /**
     * Request code passed with the storage permission request made in choosePhone.
     */
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 4;
    /**
     * Delivery id read from the launching intent; it is sent both with the detail load and with
     * the final submission, and is null if the extra is absent.
     */
    private String deliver_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_goods_info);
        // Binding must come before initView and the network callbacks, since both dereference the
        // bound view fields.
        ButterKnife.bind(this);
        deliver_id = getIntent().getStringExtra("id");
        baseHeader("上传物流信息");
        initView();
        loadGoodsInfo();
    }

    private void initView() {
        initPJInfo();
        // Checks run in a fixed order (company, then tracking number, then at least one image),
        // and the first failure shows a toast and sends nothing; for example, with a company
        // filled in but an empty number, only the number prompt appears.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(company.getText().toString())){
                    ToastUtils.showShort("请输入物流公司");
                    return;
                }
                if (TextUtils.isEmpty(number.getText().toString())){
                    ToastUtils.showShort("请输入物流单号");
                    return;
                }
                // getImgList leaves out the add tile, so a size of 0 means the grid holds only the
                // placeholder.
                if (getImgList().size() == 0){
                    ToastUtils.showShort("请上传物流货运清单");
                    return;
                }
                uploadGoodsInfo(deliver_id, company.getText().toString(), number.getText().toString(), getImgList());
            }
        });
    }

    private void initPJInfo() {
        // Three tiles per row.
        imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgAdapter = new PJImgAdapter(R.layout.item_add_buy_info_img, new ArrayList<PJImgEntity>());
        imgRecyclerView.setAdapter(imgAdapter);
        // Seeds the single add tile; it starts as item 0, and every later upload is inserted
        // before it.
        imgAdapter.addData(new PJImgEntity("", true));

        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on any registered child view of a tile removes that row, which also
                // drops its URL from what getImgList returns.
                imgAdapter.remove(position);
            }
        });

        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add tile opens the picker; taps on image tiles do nothing.
                if (imgAdapter.getItem(position).isAdd()){
                    choosePhone();
                }
            }
        });

    }

    /**
     * Returns the content, which is the server URL stored by uploadImg, of each non-add item in
     * adapter order, so the newest upload comes first.
     */
    private List<String> getImgList(){
        List<String> quaList = new ArrayList<>();
        for (PJImgEntity item : imgAdapter.getData()){
            if (!item.isAdd()){
                quaList.add(item.getContent());
            }
        }
        return quaList;
    }

    /**
     * Posts deliver_id, and on code 0 fills the contact, address and area views from the shipment
     * detail.
     */
    private void loadGoodsInfo(){
        OkGo.<BaseEntity<GoodsInfoDetailsEntity>>post(UriConstant.GOODS_INFO)
                .tag(this)
                .params("deliver_id", deliver_id)
                .execute(new JsonCallback<BaseEntity<GoodsInfoDetailsEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<GoodsInfoDetailsEntity>> response) {
                        BaseEntity<GoodsInfoDetailsEntity> body = response.body();
                        if (body.getCode() == 0){
                            GoodsInfoDetailsEntity.SubstituteShipmentDetailBean data = body.getData().getSubstituteShipmentDetail();
                            person.setText("联系人:" + data.getPerson());
                            // The parts are joined with no separator: province "A", city "B", area
                            // "C" and address "D" give "ABCD"; the area line below is the same
                            // without the street address.
                            address.setText("详细地址：" + data.getProvince_name() + data.getCity_name() + data.getArea_name() + data.getAddress());
                            area.setText("所属区域：" + data.getProvince_name() + data.getCity_name() + data.getArea_name());
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        }else {
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<GoodsInfoDetailsEntity>> response) {
                        super.onError(response);
                        // A transport failure shows the fixed error text from UriConstant.
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * If WRITE_EXTERNAL_STORAGE is not yet granted, this only asks for it and does not open the
     * gallery on this tap.
     */
    private void choosePhone(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            choosePhoto();
        }
    }

    private void choosePhoto() {
        // Single selection of images only, with 1:1 cropping; the result comes back to
        // onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 ？ true or false
                .isZoomAnim(false)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(true)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .withAspectRatio(1,1)// int
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(90)// 裁剪压缩质量 默认100 int
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .enableCrop(true)
                .previewImage(true)
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(90)// 小于90kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                //结果回调onActivityResult code
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In single mode the list holds the one picked image.
        // The compressed path is used because compression is enabled in choosePhoto.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            uploadImg(localMedia.get(0).getCompressPath());
        } else if (resultCode == RESULT_OK && null != data) {
            try {
                Uri selectedImage = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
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
     * Sends the picked file as a multipart POST under the "FILES" key; on code 0 the returned
     * full_path becomes a new image tile.
     */
    private void uploadImg(String imagePath){
        OkGo.<BaseEntity<UpLoadImgEntity>>post(UriConstant.UPLOAD_IMG)
                .tag(this)
                .isMultipart(true)
                .params("FILES", new File(imagePath))
                .execute(new JsonCallback<BaseEntity<UpLoadImgEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UpLoadImgEntity>> response) {
                        BaseEntity<UpLoadImgEntity> body = response.body();
                        if (response.body().getCode() == 0){
                            String full_path = response.body().getData().getFull_path();
                            // Inserting at index 0 keeps the add tile last, so the tile-click
                            // check in initPJInfo still finds it there.
                            imgAdapter.addData(0, new PJImgEntity(full_path, false));
                            imgAdapter.notifyDataSetChanged();
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        }else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both success and error, so the picker's cache
                        // directory, including crop and compress output, is cleared however the
                        // upload ends.
                        PictureFileUtils.deleteCacheDirFile(mContext);
                    }
                });
    }


    /**
     * The company and tracking number go as body params, and each image URL becomes a repeated
     * logistics_detailed_list[] query parameter. On code 0 the screen shows the server message,
     * hides the keyboard and finishes.
     */
    private void uploadGoodsInfo(String deliver_id, String logistics_company, String logistics_numbers, List<String> logistics_detailed_list){
        OkGo.<BaseEntity>post(UriConstant.UPLOAD_GOODS_INFO)
                .tag(this)
                .params("deliver_id", deliver_id)
                .params("logistics_company", logistics_company)
                .params("logistics_numbers", logistics_numbers)
                .addUrlParams("logistics_detailed_list[]", logistics_detailed_list)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        if (response.body().getCode()==0){
                            ToastUtils.showShort(response.body().getMsg());
                            // Hides the soft keyboard before finish so it does not stay open over
                            // the previous screen.
                            ImeUtils.hideIme(getWindow().getDecorView());
                            finish();
                        }else if (response.body().getCode() == UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        }else {
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }
                });
    }
}
