/*
 * Collects and submits a quote for one want-buy request passed in as the "bean" extra. Its
 * comma-separated goods names become tabs, its offer quality list becomes tags, and a three-column
 * grid holds uploaded photos followed by one add tile. Tapping the add tile checks storage
 * permission and opens a single-image picker with 1:1 crop; the compressed file is uploaded and
 * the returned URL is inserted at the front of the grid. Commit requires at least one uploaded
 * photo and a non-empty price, then posts the request ID, the photo URLs and the amount, closing
 * the screen on success.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.BuyInfoEntity;
import com.calrato.autoline.module.entity.PJImgEntity;
import com.calrato.autoline.module.entity.TabEntity;
import com.calrato.autoline.module.entity.UpLoadImgEntity;
import com.calrato.autoline.module.ui.adapter.PJImgAdapter;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.WindowUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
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

public class InvoiceOfferActivity extends BaseActivity {

    @BindView(R.id.invoice_tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.invoice_flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.invoice_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.invoice_cancel)
    StateButton cancel;
    @BindView(R.id.invoice_commit)
    StateButton commit;
    @BindView(R.id.invoice_price)
    MyClearEditText price;

    /**
     * Required: onCreate dereferences it right away, so starting this screen without a "bean"
     * extra fails there.
     */
    private BuyInfoEntity.WantBuyListBean bean;
    private String wbId;
    private PJImgAdapter imgAdapter;
    private ArrayList<PJImgEntity> imgs = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Request code for the storage permission prompt raised in choosePhone.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_offer);
        ButterKnife.bind(this);
        baseHeader("配货单报价");
        bean = (BuyInfoEntity.WantBuyListBean) getIntent().getSerializableExtra("bean");
        wbId = bean.getWb_id();
        // split drops trailing empty strings, so "A,B," gives two tabs, A and B, while "A,,B"
        // gives three, the middle one empty.
        String[] split = bean.getGoods_name().split(",");
        for (int i = 0; i < split.length; i++) {
            mTabEntities.add(new TabEntity(split[i], 0, 0));
        }
        tabLayout.setTabData(mTabEntities);
        initView();
        // Replaces the header's back action so the keyboard is hidden before the transition out.
        header.topMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtils.hideIme(getWindow().getDecorView());
                JumpUtil.overiderAnimsition((Activity)mContext);
            }
        });
    }

    private void initView() {
        // Each offer quality string is inflated into its own tag view; the list is read from the
        // bean once, here.
        flowLayout.setAdapter(new TagAdapter<String>(bean.getOffer_quality()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_info_tag, parent, false);
                TextView tv = view.findViewById(R.id.item_buy_info_text);
                tv.setText(s);
                return view;
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgAdapter = new PJImgAdapter(R.layout.item_add_buy_info_img, new ArrayList<PJImgEntity>());
        recyclerView.setAdapter(imgAdapter);
        // The add tile has empty content and is flagged isAdd. Uploads insert at index 0, so this
        // tile stays last and getImgList skips it.
        imgAdapter.addData(new PJImgEntity("", true));
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click removes that tile from the adapter, so its URL drops out of the
                // next getImgList result.
                imgAdapter.remove(position);
            }
        });
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add tile reacts to a plain tap; photo tiles do nothing. The keyboard is
                // hidden first so it does not sit over the picker.
                if (imgAdapter.getItem(position).isAdd()) {
                    WindowUtils.hintKeyboard((Activity) mContext);
                    choosePhone();
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.overiderAnimsition((Activity) mContext);

            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With only the add tile present the list is empty and this check fires. The price
                // is checked only for being empty, not for its format.
                if (getImgList().size() == 0) {
                    ToastUtils.showShort("请上传配件信息");
                } else if (price.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请输入报价金额");
                } else {
                    commitInvoiceOffer(wbId, getImgList(), price.getText().toString());
                }

            }
        });
    }

    /**
     * 提交配货单报价
     */
    private void commitInvoiceOffer(String want_buy_id, List<String> invoice_pic, String total_amount) {
        // Tagged with the activity so OkGo can cancel it by tag. The photo URLs go as repeated
        // invoice_pic[] URL parameters, one per entry, while the ID and amount are form
        // parameters.
        OkGo.<BaseEntity>post(UriConstant.INVOICE_OFFER)
                .tag(this)
                .params("want_buy_id", want_buy_id)
                .addUrlParams("invoice_pic[]", invoice_pic)
                .params("total_amount", total_amount)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity data = response.body();
                        // Code 0 is success. LOGIN_ERROR opens the re-login dialog instead of a
                        // toast, and any other code shows the server message.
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
                        // Transport or parse failures show the shared generic error text, not a
                        // server message.
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });

    }

    private void choosePhone() {
        // Without storage permission this only raises the prompt with code 7; the picker opens
        // here only when permission is already granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            choosePhoto();
        }
    }

    private void choosePhoto() {
        // Some options are set twice, and the later call wins. compress(false) is overridden by
        // compress(true), so the picker produces the compressed path that onActivityResult
        // uploads.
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
        // Single selection returns one item, so index 0 is the chosen image. Its compressed path
        // is sent, which depends on compression being on.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            uploadImg(localMedia.get(0).getCompressPath());

        } else if (resultCode == RESULT_OK && null != data) {
            try {
                //图片路径
                Uri selectedImage = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns,
                        null, null, null);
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
                            // New URLs go first: [add] becomes [u1, add], then [u2, u1, add], so
                            // submitted URLs run newest first.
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
                        PictureFileUtils.deleteCacheDirFile(mContext);
                    }
                });
    }

    /**
     * Builds a fresh list of every non-add tile's content in grid order. It is called twice on
     * commit, once to check and once to send.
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
}
