/*
 * Screen for publishing a want-to-buy request: the user picks a car series in another screen, and
 * that choice comes back as a CarEvent. The user also ticks one or more of three quality tags,
 * adds part names with quantities and uploads at least one picture before submitting. Each picked
 * photo is cropped, compressed and uploaded on its own, and the returned URL is inserted at the
 * front of the picture grid, ahead of the trailing add tile. On submit the form is checked in a
 * fixed order. The parts list is then sent as JSON, together with the ids from the last CarEvent,
 * the checked quality names and the uploaded picture URLs. The server reply appears in a popup
 * that closes the screen only on success.
 */
package com.calrato.autoline.module.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.contact.CarListActivity;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.AddBuyInfoEntity;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.PJEntity;
import com.calrato.autoline.module.entity.PJImgEntity;
import com.calrato.autoline.module.entity.QualityEntity;
import com.calrato.autoline.module.entity.UpLoadImgEntity;
import com.calrato.autoline.module.event.CarEvent;
import com.calrato.autoline.module.ui.adapter.PJAdapter;
import com.calrato.autoline.module.ui.adapter.PJImgAdapter;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.calrato.autoline.utils.ImeUtils;
import com.calrato.autoline.utils.JumpUtil;
import com.calrato.autoline.utils.LogUtil;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.WindowUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Form state lives in three places (the quality list, the parts adapter and the picture adapter),
 * and the commit handler reads all three.
 */
public class AddBuyInfoActivity extends BaseActivity {

    @BindView(R.id.add_buy_info_cxTv)
    TextView cxTv;
    @BindView(R.id.add_buy_info_cx)
    LinearLayout cx;
    @BindView(R.id.add_buy_info_flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.add_buy_info_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.add_buy_info_remake)
    EditText remake;
    @BindView(R.id.add_buy_info_commit)
    StateButton commit;
    @BindView(R.id.add_buy_info_pj)
    MyClearEditText pj;
    @BindView(R.id.add_buy_info_pjAdd)
    ImageView pjAdd;
    @BindView(R.id.add_buy_info_imgRecyclerView)
    RecyclerView imgRecyclerView;

    /**
     * Set only by getEvent from the last car-series selection; they stay null until a CarEvent
     * arrives and are sent as they are on submit.
     */
    private String car_brand_id;
    private String car_vehicle_type_id;
    private String vehicle_payment_id;
    /**
     * Backing data of the quality tag layout; the tag click handler flips isCheck on these same
     * objects, and checkQuality and getQualityList read it back.
     */
    private ArrayList<QualityEntity> list = new ArrayList<>();
    private PJAdapter pjAdapter;
    private PJImgAdapter imgAdapter;
    private View popupView;
    private PopupWindow popupWindow;
    private ImageView popImg, popBack;
    private TextView popTitle;
    /**
     * Request code passed with the storage permission request in choosePhone.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 7;
    private ArrayList<PJImgEntity> imgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_buy_info);
        // The bound view fields are null until this runs, so it must come before initView, which
        // uses them.
        ButterKnife.bind(this);
        baseHeader("发布求购信息");
        // The back button hides the soft keyboard first and then hands the activity to
        // JumpUtil.overiderAnimsition.
        header.topMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtils.hideIme(getWindow().getDecorView());
                JumpUtil.overiderAnimsition((Activity) mContext);
            }
        });
        initView();
        // Registration lets getEvent receive the car series picked in CarListActivity.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so the text view can be updated here. The label joins brand
     * and the two names with no separator, and the commit check treats a non-empty label as proof
     * that a series was chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(CarEvent event) {
        cxTv.setText(event.getBrand() + event.getName() + event.getName2());
        car_brand_id = event.getCar_brand_id();
        car_vehicle_type_id = event.getCar_vehicle_type_id();
        vehicle_payment_id = event.getVehicle_payment_id();
    }

    private void initView() {
        imgRecyclerView.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        initQuality();
        initPJ();
        initPJInfo();
        initPopupWindow();
        pjAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty part name is rejected; otherwise a new part starts with quantity 1 and
                // the input is cleared for the next entry.
                if (pj.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请填写配件信息");
                } else {
                    pjAdapter.addData(new PJEntity(pj.getText().toString(), 1));
                    pjAdapter.notifyDataSetChanged();
                    pj.setText("");
                }
            }
        });
        cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the car list with type 2; the choice comes back through getEvent, not
                // onActivityResult.
                Intent it = new Intent(mContext, CarListActivity.class);
                it.putExtra("type", 2);
                startActivity(it);
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure, so only one toast shows:
                // series label, at least one quality, at least one part, then at least one
                // uploaded picture.
                if (cxTv.getText().toString().isEmpty()) {
                    ToastUtils.showShort("请选择车系");
                } else if (!checkQuality()) {
                    ToastUtils.showShort("请选择品质");
                } else if (pjAdapter.getData().size() == 0) {
                    ToastUtils.showShort("请添加配件");
                } else if (getImgList().size() == 0) {
                    ToastUtils.showShort("请上传配件信息");
                } else {
                    // release_type is fixed at 1 for this screen.
                    commitData(1, car_brand_id,
                            car_vehicle_type_id,
                            vehicle_payment_id,
                            getQualityList(), pjAdapter.getData(),
                            getImgList(), remake.getText().toString());
                }

            }
        });
    }

    /**
     * Opens the gallery right away when write storage access is held; otherwise it only requests
     * the permission and returns without opening the gallery.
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

    private void choosePhoto() {
        // Single-image gallery pick with no camera, a square crop that can be resized freely, and
        // PNG output; compress(true) later in the chain replaces the earlier compress(false). The
        // result arrives in onActivityResult under CHOOSE_REQUEST.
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
                .withAspectRatio(1,1)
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
        // Only the first selected item is used, which fits the single selection mode; its
        // compressed file path is what gets uploaded.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 图片选择结果回调，上传压缩后的图片
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            uploadImg(localMedia.get(0).getCompressPath());
        } else if (resultCode == RESULT_OK && data != null) {
            // Any other successful result with data runs a MediaStore path lookup inside try, so a
            // null cursor or a missing column is caught and logged instead of crashing.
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
     * Scalar fields and the JSON-encoded parts go as form params, while the quality names and
     * picture URLs go as repeated URL params under array-style keys.
     */
    private void commitData(int release_type, String car_brand_id, String car_vehicle_type_id,
                            String vehicle_payment_id, List<String> offer_quality,
                            List<PJEntity> parts_info, List<String> content_pic, String remarks) {
        Gson gson = new Gson();
        try {
            // Each PJEntity is serialized by Gson, so for example one part with quantity 2 becomes
            // a one-element JSON array carrying that name and count.
            String partsJson = gson.toJson(parts_info);
            LogUtil.LogD("AddBuyInfoActivity", "s:" + partsJson);
            // The activity is the request tag, the key OkGo uses to cancel requests by tag.
            OkGo.<BaseEntity<AddBuyInfoEntity>>post(UriConstant.ADD_WANT_BUY)
                    .tag(this)
                    .params("car_brand_id", car_brand_id)
                    .params("release_type", release_type)
                    .params("car_vehicle_type_id", car_vehicle_type_id)
                    .params("vehicle_payment_id", vehicle_payment_id)
                    .params("remarks", remarks)
                    .params("parts_info", partsJson)
                    .addUrlParams("offer_quality[]", offer_quality)
                    .addUrlParams("content_pic[]", content_pic)
                    .execute(new JsonCallback<BaseEntity<AddBuyInfoEntity>>() {
                        @Override
                        public void onSuccess(Response<BaseEntity<AddBuyInfoEntity>> response) {
                            BaseEntity<AddBuyInfoEntity> data = response.body();
                            ToastUtils.showShort(data.getMsg());
                            // Code 0 shows the success popup, LOGIN_ERROR opens the single-login
                            // dialog with no popup, and any other code shows the failure popup;
                            // the server message is toasted in every case before this branch.
                            if (data.getCode() == 0) {
                                showPopupWindow(1);
                            } else if (data.getCode() == UriConstant.LOGIN_ERROR) {
                                SingleLoginUtils.showDialog(mContext);
                            } else {
                                showPopupWindow(2);
                            }
                        }

                        @Override
                        public void onError(Response<BaseEntity<AddBuyInfoEntity>> response) {
                            super.onError(response);
                            // Network or parse failures only toast a generic message and show no
                            // popup.
                            ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Built once from initView and reused for every submit; showPopupWindow only swaps its image,
     * title and back action.
     */
    private void initPopupWindow() {
        popupView = View.inflate(mContext, R.layout.pop_buy_info, null);
        popImg = popupView.findViewById(R.id.pop_buy_info_img);
        popTitle = popupView.findViewById(R.id.pop_buy_info_title);
        popBack = popupView.findViewById(R.id.pop_buy_info_back);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Full display width and match-parent height, so the popup covers the screen.
        int mWith = wm.getDefaultDisplay().getWidth();
        popupWindow = new PopupWindow(popupView, mWith, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable, even a transparent one, together with focusable and
        // outside-touchable lets a touch outside or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));    //去除背景颜色
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Pairs with the 0.6 value set after showing, so the dimming is undone however the popup
        // closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setWindowBackground(getWindow(), 1.0f);//popwindow消失后背景为正常
            }
        });
    }

    /**
     * type 1 means success; any other value is treated as failure.
     */
    private void showPopupWindow(int type) {
        if (type==1){
            popImg.setImageResource(R.mipmap.publish_success);
            popTitle.setText("发布求购信息成功");
        }else {
            popImg.setImageResource(R.mipmap.publish_error);
            popTitle.setText("发布求购信息失败");
        }
        // Each call replaces the listener, so the captured type matches the popup now shown; only
        // success finishes the activity, while a failure leaves the form open for another try.
        popBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (type==1){
                    finish();
                }

            }
        });

        popupWindow.update();
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Dimming is applied only if the popup actually became visible.
        if (popupWindow.isShowing()) {
            WindowUtils.setWindowBackground(getWindow(), 0.6f);//设置阴影
        }
    }


    /**
     * Three-column picture grid that starts with a single add tile (empty content, isAdd true);
     * uploads are inserted at index 0, so the add tile stays last.
     */
    private void initPJInfo() {
        imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        imgAdapter = new PJImgAdapter(R.layout.item_add_buy_info_img, new ArrayList<PJImgEntity>());

        imgRecyclerView.setAdapter(imgAdapter);
        imgAdapter.addData(new PJImgEntity("", true));
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click removes that item; which child views are clickable is set by
                // PJImgAdapter.
                imgAdapter.remove(position);
            }
        });
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add tile opens the picker, and taps on uploaded pictures do nothing
                // here; the keyboard is hidden first so it does not cover the gallery.
                if (imgAdapter.getItem(position).isAdd()) {
                    ToastUtils.showShort("点击了添加图片");
                    WindowUtils.hintKeyboard((Activity) mContext);
                    choosePhone();
                }
            }
        });

    }

    private void uploadImg(String path) {
        // Multipart upload of one file under the field name FILES.
        OkGo.<BaseEntity<UpLoadImgEntity>>post(UriConstant.UPLOAD_IMG)
                .tag(this)
                .isMultipart(true)
                .params("FILES", new File(path))
                .execute(new JsonCallback<BaseEntity<UpLoadImgEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UpLoadImgEntity>> response) {
                        BaseEntity<UpLoadImgEntity> body = response.body();
                        // On success the returned full URL goes first, so newer pictures appear
                        // before older ones and the add tile stays last; getImgList later collects
                        // these URLs.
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
                        PictureFileUtils.deleteCacheDirFile(mContext);
                    }
                });
    }


    /**
     * Parts list whose rows have plus, minus and delete children, told apart by view id.
     */
    private void initPJ() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        pjAdapter = new PJAdapter(R.layout.item_buy_info_pj, new ArrayList<PJEntity>());
        recyclerView.setAdapter(pjAdapter);
        pjAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                PJEntity item = pjAdapter.getItem(position);
                switch (id) {
                    case R.id.item_pj_number_add:
                        // Plus has no upper bound.
                        int num = item.getBuy_parts_num() + 1;
                        item.setBuy_parts_num(num);
                        // The item is changed in place, so only that row needs rebinding, and
                        // these same objects are later serialized in commitData.
                        pjAdapter.notifyItemChanged(position);
                        break;
                    case R.id.item_pj_number_del:
                        // Quantity never drops below 1: tapping minus at 1 only shows a toast.
                        if (item.getBuy_parts_num()>1){
                            int num2 = item.getBuy_parts_num() - 1;
                            item.setBuy_parts_num(num2);
                            pjAdapter.notifyItemChanged(position);
                        }else {
                            ToastUtils.showShort("不能再减少了");
                        }
                        break;
                    case R.id.item_pj_del:
                        pjAdapter.remove(position);
                        break;
                }
            }
        });

    }

    /**
     * Three fixed quality options, all unchecked at start; their names are the values
     * getQualityList sends.
     */
    private void initQuality() {
        list.add(new QualityEntity("品牌件", false));
        list.add(new QualityEntity("拆车件", false));
        list.add(new QualityEntity("原厂件", false));

        flowLayout.setAdapter(new TagAdapter<QualityEntity>(list) {

            @Override
            public View getView(FlowLayout parent, int position, QualityEntity qualityEntity) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_info_tag, parent, false);
                TextView textView = view.findViewById(R.id.item_buy_info_text);
                textView.setText(qualityEntity.getName());
                if (qualityEntity.isCheck()) {
                    textView.setBackgroundResource(R.drawable.shape_buy_info_tag);
                    textView.setTextColor(Color.parseColor("#0B4DFF"));
                } else {
                    textView.setBackgroundResource(R.drawable.shape_buy_info_tag_uncheck);
                    textView.setTextColor(Color.parseColor("#666666"));
                }
                return view;
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggles the tapped option in the backing list and redraws; returning true marks
                // the click as handled, and any number of options can be checked.
                QualityEntity item = list.get(position);
                if (item.isCheck()) {
                    item.setCheck(false);
                } else {
                    item.setCheck(true);
                }

                flowLayout.getAdapter().notifyDataChanged();
                return true;
            }
        });
    }

    /**
     * Returns true at the first checked option; with only the second option checked, the loop
     * stops after two items.
     */
    private boolean checkQuality() {
        boolean quality = false;
        for (QualityEntity item : list) {
            if (item.isCheck()) {
                quality = true;
                break;
            }
        }
        return quality;
    }

    /**
     * Names of the checked options in list order; with the first and third checked, the result
     * holds those two names in that order.
     */
    private List<String> getQualityList() {
        List<String> quaList = new ArrayList<>();
        for (QualityEntity item : list) {
            if (item.isCheck()) {
                quaList.add(item.getName());
            }
        }
        return quaList;
    }

    /**
     * Every item except the add tile, which means the uploaded URLs in grid order, newest first.
     */
    private List<String> getImgList() {
        List<String> imgList = new ArrayList<>();
        for (PJImgEntity item : imgAdapter.getData()) {
            if (!item.isAdd()) {
                imgList.add(item.getContent());
            }
        }
        return imgList;
    }

}
