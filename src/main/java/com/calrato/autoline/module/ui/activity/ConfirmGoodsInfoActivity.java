/*
 * Shows a pending shipment and lets the user either accept it, with a service fee and uploaded
 * shipping-list photos, or refuse it with a reason, then posts that decision to the server.
 * onCreate binds the views, reads the shipment id from the intent and calls initView. initView
 * wires the quantity counter and the two buttons, sets up the photo grid, then builds the two
 * cargo-type tags before loading the shipment details. Photos pass through choosePhone, the
 * picker, onActivityResult and uploadImg, which puts each uploaded URL into imgAdapter. checkData
 * reads those URLs back through getImgList and hands them to confirmReceive.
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
import com.calrato.autoline.module.entity.QualityEntity;
import com.calrato.autoline.module.entity.UpLoadImgEntity;
import com.calrato.autoline.module.ui.adapter.PJImgAdapter;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConfirmGoodsInfoActivity extends BaseActivity {
    /**
     * Request code sent with the storage permission request in choosePhone.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 7;
    @BindView(R.id.confirm_goods_info_name)
    TextView name;
    @BindView(R.id.confirm_goods_info_phone)
    TextView phone;
    @BindView(R.id.confirm_goods_info_address)
    TextView address;
    @BindView(R.id.confirm_goods_info_flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.confirm_goods_info_del)
    TextView del;
    @BindView(R.id.confirm_goods_info_number)
    TextView number;
    @BindView(R.id.confirm_goods_info_add)
    TextView add;
    @BindView(R.id.confirm_goods_info_price)
    MyClearEditText price;
    @BindView(R.id.confirm_goods_info_imgRecyclerView)
    RecyclerView imgRecyclerView;
    @BindView(R.id.confirm_goods_info_remake)
    EditText remake;
    @BindView(R.id.confirm_goods_info_commit)
    StateButton commit;
    @BindView(R.id.confirm_goods_info_cancel)
    StateButton cancel;


    /**
     * Holds the uploaded image URLs followed by one placeholder entry (empty content, isAdd true)
     * that opens the picker. Uploads are inserted at index 0, so the placeholder stays last.
     */
    private PJImgAdapter imgAdapter;
    /**
     * Cargo-type tags shown in flowLayout; loadGoodsInfo matches index 0 to cargo_type "1" and
     * index 1 to "2".
     */
    private ArrayList<QualityEntity> list = new ArrayList<>();
    /**
     * Shipment id from the launching intent, sent as deliver_id by both loadGoodsInfo and
     * confirmReceive; it is null if the extra is missing.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_goods_info);
        // Binding must follow setContentView, because the views are looked up under the window's
        // decor view.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        baseHeader("确认发货信息");
        // initView uses the bound fields, so it has to run after the bind call.
        initView();

    }

    private void initView() {
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity is read back from its own label, so that text must always parse as
                // an integer.
                int num = Integer.valueOf(number.getText().toString());
                // Keeps the quantity at 1 or more: 2 becomes 1, while 1 stays 1 and a toast is
                // shown.
                if (num > 1) {
                    num--;
                    number.setText(num + "");
                } else {
                    ToastUtils.showShort("不能再减少了");
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.valueOf(number.getText().toString());
                // Caps the quantity at 999: 998 becomes 999, while 999 stays and a toast is shown.
                if (num < 999) {
                    num++;
                    number.setText(num + "");
                } else {
                    ToastUtils.showShort("不能再增加了");
                }
            }
        });

        // Commit sends type 1 (accept) and cancel sends type 2 (refuse); checkData validates the
        // input and builds the request for each.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData(1);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData(2);
            }
        });

        // The photo grid is set up first; initQuality ends by starting the network load that fills
        // the labels and the tags.
        initPJInfo();
        initQuality();
    }

    /**
     * For type 1 it requires a non-empty fee and at least one uploaded image, then sends the fee,
     * "1", the image URLs and the remark. For any other type it requires only a non-empty remark,
     * used as the refusal reason, and sends an empty fee, the type as text and no image list.
     */
    private void checkData(int type) {
        if (type == 1) {
            if (TextUtils.isEmpty(price.getText().toString())) {
                ToastUtils.showShort("请输入服务费用");
                return;
            }
            // Only uploaded images count; getImgList leaves out the placeholder, so a grid holding
            // just the placeholder stops here.
            if (getImgList().size() == 0) {
                ToastUtils.showShort("请上传发货商品清单");
                return;
            }

            confirmReceive(id, price.getText().toString(), type + "", getImgList(), remake.getText().toString());
        } else {
            if (TextUtils.isEmpty(remake.getText())) {
                ToastUtils.showShort("请填写拒绝原因");
                return;
            }
            confirmReceive(id, "", type + "", null, remake.getText().toString());
        }

    }

    /**
     * Adds both tags unchecked; getView then draws each tag as checked or unchecked from its
     * isCheck flag, and loadGoodsInfo later marks at most one of them.
     */
    private void initQuality() {
        list.add(new QualityEntity("大件", false));
        list.add(new QualityEntity("小件", false));
        flowLayout.setAdapter(new TagAdapter<QualityEntity>(list) {
            @Override
            public View getView(FlowLayout parent, int position, QualityEntity entity) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_info_tag, parent, false);
                TextView text = view.findViewById(R.id.item_buy_info_text);
                text.setText(entity.getName());
                if (entity.isCheck()) {
                    text.setBackgroundResource(R.drawable.shape_buy_info_tag);
                    text.setTextColor(Color.parseColor("#0B4DFF"));
                } else {
                    text.setBackgroundResource(R.drawable.shape_buy_info_tag_uncheck);
                    text.setTextColor(Color.parseColor("#666666"));
                }
                return view;
            }
        });
        // Loading starts only after both tags exist, because the response handler sets the flag
        // through list.get(0) or list.get(1).
        loadGoodsInfo();

    }

    private void loadGoodsInfo() {
        OkGo.<BaseEntity<GoodsInfoDetailsEntity>>post(UriConstant.GOODS_INFO)
                .tag(this)
                .params("deliver_id", id)
                .execute(new JsonCallback<BaseEntity<GoodsInfoDetailsEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<GoodsInfoDetailsEntity>> response) {
                        BaseEntity<GoodsInfoDetailsEntity> body = response.body();
                        // Code 0 is success, LOGIN_ERROR opens the login dialog, and any other
                        // code shows the server message.
                        if (body.getCode() == 0) {
                            GoodsInfoDetailsEntity.SubstituteShipmentDetailBean shipmentDetail = body.getData().getSubstituteShipmentDetail();
                            name.setText(shipmentDetail.getPerson());
                            // Province, city, area and street are joined with no separator.
                            address.setText(shipmentDetail.getProvince_name() + shipmentDetail.getCity_name() + shipmentDetail.getArea_name() + shipmentDetail.getAddress());
                            phone.setText(shipmentDetail.getPhone());

                            String cargo_type = shipmentDetail.getCargo_type();
                            // Cargo type "1" checks the first tag and "2" the second; any other
                            // value leaves both unchecked.
                            if(cargo_type.equals("1")){
                                list.get(0).setCheck(true);
                            }else if(cargo_type.equals("2")){
                                list.get(1).setCheck(true);
                            }
                            // Tag views are built from isCheck in getView, so the adapter must
                            // redraw after a flag changes.
                            flowLayout.getAdapter().notifyDataChanged();

                        } else if (body.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<GoodsInfoDetailsEntity>> response) {
                        super.onError(response);
                        // Network or parse failures show the shared error text from UriConstant
                        // after the base callback has run.
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * Returns true at the first checked tag, and false when none is checked or the list is empty.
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
        // Three images per row.
        imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgAdapter = new PJImgAdapter(R.layout.item_add_buy_info_img, new ArrayList<PJImgEntity>());
        imgRecyclerView.setAdapter(imgAdapter);
        // The placeholder entry; tapping it opens the picker.
        imgAdapter.addData(new PJImgEntity("", true));
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child click removes the entry at that position, so its URL drops out of
                // getImgList.
                imgAdapter.remove(position);
            }
        });
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder reacts to a tap; taps on uploaded images do nothing here.
                if (imgAdapter.getItem(position).isAdd()) {
                    choosePhone();
                }
            }
        });
    }

    /**
     * Builds a fresh list of uploaded URLs in grid order and skips the placeholder. For example,
     * after uploading A and then B the grid is [B, A, placeholder], and this returns [B, A].
     */
    private List<String> getImgList() {
        List<String> imgList = new ArrayList<>();
        for (PJImgEntity entity : imgAdapter.getData()) {
            if (!entity.isAdd()) {
                imgList.add(entity.getContent());
            }
        }
        return imgList;
    }

    /**
     * Posts the decision with deliver_id, money, order_status and content as form fields, and the
     * image URLs as repeated query parameters named shipping_list_pic[]. Code 0 shows the server
     * message and closes the screen, LOGIN_ERROR opens the login dialog, and other codes show the
     * message.
     */
    private void confirmReceive(String deliver_id, String money, String order_status, List<String> shipping_list_pic, String content) {
        OkGo.<BaseEntity>post(UriConstant.CONFIRM_RECEIVE)
                .tag(this)
                .params("deliver_id", deliver_id)
                .params("money", money)
                .params("order_status", order_status)
                .params("content", content)
                .addUrlParams("shipping_list_pic[]",shipping_list_pic)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body.getCode() == 0) {
                            ToastUtils.showShort(body.getMsg());
                            finish();
                        }else if (body.getCode() == UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        }else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }
                });
    }


    /**
     * Opens the picker only when write access to external storage is already granted. Otherwise it
     * asks for that permission with MY_PERMISSIONS_REQUEST_STORAGE, and this call does not open
     * the picker.
     */
    private void choosePhone() {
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

    /**
     * Starts a single-image gallery picker with 1:1 cropping and PNG output; the result comes back
     * to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void choosePhoto() {
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(false)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(true)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true).circleDimmedLayer(false).showCropFrame(false).showCropGrid(false)
                .previewEggs(true).cropCompressQuality(90).rotateEnabled(false).scaleEnabled(true).imageFormat(".png").enableCrop(true)
                .previewImage(true).compress(true).minimumCompressSize(90).synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Single mode returns one item, so the first entry's compressed path is the file that gets
        // uploaded.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            uploadImg(selectList.get(0).getCompressPath());
        } else if (resultCode == RESULT_OK && data != null) {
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
     * Uploads the file as multipart form data under the field FILES. On code 0 the returned
     * full_path goes into the grid at index 0, ahead of the placeholder.
     */
    private void uploadImg(String compressPath) {
        OkGo.<BaseEntity<UpLoadImgEntity>>post(UriConstant.UPLOAD_IMG)
                .tag(this)
                .isMultipart(true)         // 强制使用 multipart/form-data 表单上传
                .params("FILES", new File(compressPath))  // 这里上传的是图片
                .execute(new JsonCallback<BaseEntity<UpLoadImgEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UpLoadImgEntity>> response) {
                        BaseEntity<UpLoadImgEntity> body = response.body();
                        if (body.getCode() == 0) {
                            String full_path = body.getData().getFull_path();
                            imgAdapter.addData(0, new PJImgEntity(full_path, false));
                            imgAdapter.notifyDataSetChanged();
                        }else if (body.getCode() == UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        }else {
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs whether the request succeeded or failed, so the picker's
                        // cache files are cleared once the upload has ended either way.
                        PictureFileUtils.deleteCacheDirFile(mContext);
                    }
                });
    }
}
