/*
 * Collects a want-to-buy request and submits it in one POST. The user toggles one or more quality
 * tags, picks images one at a time, and may add a remark. Each picked image is cropped, compressed
 * and uploaded before it appears in the grid. The tag list `list` backs the TagFlowLayout and is
 * read again by checkQuality and getQualityList. The image adapter holds uploaded server paths
 * plus one placeholder item, which getImgList filters out. An image pick runs choosePhone, then
 * choosePhoto, onActivityResult and uploadImg, and the commit click submits only after both checks
 * pass.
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
import com.calrato.autoline.module.entity.AddBuyInfoEntity;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.PJImgEntity;
import com.calrato.autoline.module.entity.QualityEntity;
import com.calrato.autoline.module.entity.UpLoadImgEntity;
import com.calrato.autoline.module.ui.adapter.PJImgAdapter;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.WindowUtils;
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

public class BuyRecordActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions when write access to external storage is not yet
     * granted.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 7;

    @BindView(R.id.buy_record_flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.buy_record_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.buy_record_commit)
    StateButton commit;
    @BindView(R.id.buy_record_remake)
    EditText remake;
    /**
     * Adapter for the three-column image grid; its data list is what getImgList reads at submit
     * time.
     */
    private PJImgAdapter imgAdapter;
    private ArrayList<PJImgEntity> imgs = new ArrayList<>();
    /**
     * Quality options shown as tags. Tag clicks flip each entry's check flag in place, and the
     * commit checks read the same objects, so the adapter and the validation share this one list.
     */
    private ArrayList<QualityEntity>list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_record);
        // Binding has to happen after setContentView and before initView, because initView calls
        // methods on the bound views.
        ButterKnife.bind(this);
        baseHeader("求购清单");
        initView();
    }

    private void initView() {
        initQuality();
        initPJInfo();
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order is quality first, then at least one uploaded image; only when
                // both pass is the request sent, with release_type fixed at 2.
                if (!checkQuality()) {
                    ToastUtils.showShort("请选择品质");
                } else if (getImgList().size() == 0) {
                    ToastUtils.showShort("请上传配件图片");
                } else {
                    commitData(2, getQualityList(), getImgList(), remake.getText().toString());
                }
            }
        });
    }

    private void initQuality() {
        // All three options start unchecked, so the commit button is rejected until the user taps
        // at least one tag.
        list.add(new QualityEntity("品牌件",false));
        list.add(new QualityEntity("拆车件",false));
        list.add(new QualityEntity("原厂件",false));
        // Each tag's look depends only on its current check flag, with one background and text
        // colour for checked and another for unchecked.
        flowLayout.setAdapter(new TagAdapter<QualityEntity>(list) {
            @Override
            public View getView(FlowLayout parent, int position, QualityEntity qualityEntity) {
                // A fresh view is inflated for each position; notifyDataChanged rebuilds every
                // tag, so the style always follows the current flag.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_info_tag, parent, false);
                TextView textView = view.findViewById(R.id.item_buy_info_text);
                textView.setText(qualityEntity.getName());
                if(qualityEntity.isCheck()){
                    textView.setBackgroundResource(R.drawable.shape_buy_info_tag);
                    textView.setTextColor(Color.parseColor("#0B4DFF"));
                }else{
                    textView.setBackgroundResource(R.drawable.shape_buy_info_tag_uncheck);
                    textView.setTextColor(Color.parseColor("#666666"));
                }
                return view;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tags toggle independently rather than acting as single-select. Several qualities
                // can be checked at once, and getQualityList sends every checked name.
                QualityEntity item = list.get(position);
                if(item.isCheck()){
                    item.setCheck(false);
                }else{
                    item.setCheck(true);
                }
                // Without this redraw the flag would change but the tag would keep its old style.
                flowLayout.getAdapter().notifyDataChanged();
                return true;
            }
        });
    }

    private void initPJInfo() {
        // Three columns, so for example four uploads plus the placeholder fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgAdapter = new PJImgAdapter(R.layout.item_add_buy_info_img, new ArrayList<PJImgEntity>());
        recyclerView.setAdapter(imgAdapter);
        // The placeholder has empty content and the add flag set, and it is the tap target for
        // picking an image. Uploads are inserted at index 0, so it stays last: after two uploads
        // the data is [second, first, placeholder].
        imgAdapter.addData(new PJImgEntity("", true));
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on any child view of an item removes that item, so it drops out of what
                // getImgList returns.
                imgAdapter.remove(position);
            }
        });
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder opens the picker; taps on uploaded images do nothing here.
                if (imgAdapter.getItem(position).isAdd()) {
                    WindowUtils.hintKeyboard((Activity) mContext);
                    choosePhone();
                }
            }
        });
    }

    /**
     * When the storage permission is missing this only asks for it; the picker is opened from this
     * method only when the permission is already held.
     */
    private void choosePhone() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            choosePhoto();
        }
    }

    private void choosePhoto() {
        // Opens a single-image gallery pick without the camera, with a free-style 1:1 crop and PNG
        // output. The later compress(true) in the chain overrides the earlier compress(false),
        // which is why onActivityResult can read a compressed path. The result comes back to
        // onActivityResult under CHOOSE_REQUEST.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In single selection mode only the first item matters. Its compressed path is uploaded,
        // and the picker's cache directory is cleared once the upload has finished.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            uploadImg(localMedia.get(0).getCompressPath());
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri selectedImage = data.getData(); //获取系统返回的照片的Uri
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);//从系统表中查询指定Uri对应的照片
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                cursor.getString(columnIndex);
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("tag", e.getMessage());
            }
        }
    }

    /**
     * Sends the file as the multipart field FILES, and tag(this) ties the request to this
     * activity. With code 0 the server's full_path is inserted at index 0, ahead of earlier
     * uploads and the placeholder. The login-error code opens the re-login dialog, and any other
     * code shows the server message.
     */
    private void uploadImg(String path) {
        OkGo.<BaseEntity<UpLoadImgEntity>>post(UriConstant.UPLOAD_IMG).tag(this)
                .isMultipart(true)
                .params("FILES", new File(path))
                .execute(new JsonCallback<BaseEntity<UpLoadImgEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UpLoadImgEntity>> response) {
                        BaseEntity<UpLoadImgEntity> body = response.body();
                        if (body.getCode() == 0) {
                            String full_path = body.getData().getFull_path();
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
                        // onFinish follows both success and failure, so the picker's cached crop
                        // and compress files are removed after every upload attempt.
                        PictureFileUtils.deleteCacheDirFile(mContext);
                    }
                });
    }

    /**
     * release_type and remarks go as form parameters, while each list value becomes a repeated
     * query parameter with a [] suffix. For example, qualities [A, B] add
     * offer_quality[]=A&offer_quality[]=B to the URL. On code 0 the server message is shown and
     * the activity closes; a transport error shows the generic error text.
     */
    private void commitData(int release_type, List<String> offer_quality, List<String> content_pic, String remarks) {
        OkGo.<BaseEntity<AddBuyInfoEntity>>post(UriConstant.ADD_WANT_BUY).tag(this)
                .params("release_type", release_type)
                .params("remarks", remarks)
                .addUrlParams("offer_quality[]", offer_quality)
                .addUrlParams("content_pic[]", content_pic)
                .execute(new JsonCallback<BaseEntity<AddBuyInfoEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<AddBuyInfoEntity>> response) {
                        BaseEntity<AddBuyInfoEntity> data = response.body();
                        if (data.getCode() == 0) {
                            ToastUtils.showShort(data.getMsg());
                            finish();
                        } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                            SingleLoginUtils.showDialog(mContext);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<AddBuyInfoEntity>> response) {
                        super.onError(response);
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * Stops at the first checked entry; returns false when no tag is checked.
     */
    private boolean checkQuality() {
        boolean flag = false;
        for (QualityEntity entity : list) {
            if (entity.isCheck()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Follows the tag order in `list`, so names are sent in display order regardless of the order
     * they were tapped.
     */
    private List<String> getQualityList() {
        List<String> quaList = new ArrayList<>();
        for (QualityEntity entity : list) {
            if (entity.isCheck()) {
                quaList.add(entity.getName());
            }
        }
        return quaList;
    }

    /**
     * Every item that is not the placeholder holds an uploaded full_path, so the result lists the
     * newest upload first. When only the placeholder remains the result is empty, which the commit
     * click rejects.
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
}
