/*
 * Shows a horizontal strip cropped from the middle of an image file and, when the user confirms,
 * saves that strip, uploads it, and sends the uploaded file's address to a lookup request whose
 * result opens SelectCarResultActivity. The two network calls run in sequence: uploadImg calls
 * getVinData only after a response with code 0. Each call shows the shared progress dialog and
 * dismisses it in both its success and error callbacks. Cancel simply closes the screen.
 */
package com.calrato.autoline.module.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.UpLoadImgEntity;
import com.calrato.autoline.module.entity.VinEntity;
import com.calrato.autoline.utils.ImageHelper;
import com.calrato.autoline.utils.ProgressDialogUtils;
import com.calrato.autoline.utils.SingleLoginUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.UtilDpOrPx;
import com.calrato.autoline.utils.WindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;

public class ScanImgActivity extends BaseActivity {

    @BindView(R.id.scan_img_img)
    ImageView img;
    @BindView(R.id.scan_img_cancel)
    TextView cancel;
    @BindView(R.id.scan_img_use)
    TextView use;

    private String path;

    ProgressDialogUtils progressDialogUtils = new ProgressDialogUtils(mContext);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_img);
        ButterKnife.bind(this);
        String imagePath = getIntent().getStringExtra("path");
        Bitmap bitmap = ImageHelper.getBitmap(imagePath);
        // The strip spans the full screen width from x 0 and is 80 dp tall, starting 40 dp above
        // the bitmap's vertical midpoint so it is centred on it. For example, a 1920 px tall image
        // where 40 dp comes to 120 px gives y = 960 − 120 = 840 and a 240 px strip. The crop is
        // final so the click listener below can save it later.
        final Bitmap croppedBitmap = ImageHelper.cropBitmapCustom(bitmap, 0, (bitmap.getHeight() / 2) - UtilDpOrPx.dip2px(mContext, 40), WindowUtils.getScreenWith(mContext), UtilDpOrPx.dip2px(mContext, 80), true);
        img.setImageBitmap(croppedBitmap);
        // The full-size bitmap must not be used after this line; only the crop is shown and saved.
        bitmap.recycle();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The crop is written to a file only when the user confirms; an empty returned
                // path means no file was produced, so nothing is uploaded.
                path = ImageHelper.savePic(croppedBitmap);
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showShort("图片上传错误");
                } else {
                    uploadImg(path);
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void uploadImg(String path) {
        // Sends the saved file as a multipart POST under the form field FILES, tagged with this
        // activity. Code 0 chains straight into getVinData with the server's full_path,
        // UriConstant.LOGIN_ERROR opens the login dialog, and any other code shows the server
        // message.
        progressDialogUtils.showDialog();
        OkGo.<BaseEntity<UpLoadImgEntity>>post(UriConstant.UPLOAD_IMG)
                .tag(this)
                .isMultipart(true)
                .params("FILES", new File(path))
                .execute(new JsonCallback<BaseEntity<UpLoadImgEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<UpLoadImgEntity>> response) {
                        BaseEntity<UpLoadImgEntity> body = response.body();
                        progressDialogUtils.dismissDialog();
                        if (body.getCode() == 0) {
                            // The dialog was dismissed just above; getVinData shows it again for
                            // the second request.
                            getVinData(body.getData().getFull_path());
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        } else{
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<UpLoadImgEntity>> response) {
                        super.onError(response);
                        // Transport or parse failures also hide the dialog so it does not stay on
                        // screen, then show the generic error text.
                        progressDialogUtils.dismissDialog();
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }

    /**
     * 获取扫描图片信息结果
     *
     * @param path
     */
    private void getVinData(String path) {
        // Queries the lookup endpoint for the uploaded image by its server address with query_type
        // 1, whereas SelectCarNumberActivity sends a typed code with query_type 2.
        progressDialogUtils.showDialog();
        OkGo.<BaseEntity<VinEntity>>post(UriConstant.VIN_DATA)
                .tag(this)
                .params("file_url", path)
                .params("query_type", 1)
                .execute(new JsonCallback<BaseEntity<VinEntity>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<VinEntity>> response) {
                        progressDialogUtils.dismissDialog();
                        BaseEntity<VinEntity> body = response.body();
                        if(body.getCode() == 0){
                            ToastUtils.showShort(body.getMsg());
                            // The VinEntity is passed to SelectCarResultActivity as a Serializable
                            // extra under the key info, and this screen finishes so Back does not
                            // return to the crop.
                            Intent it = new Intent(mContext, SelectCarResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", body.getData());
                            it.putExtras(bundle);
                            startActivity(it);
                            finish();
                        } else if (body.getCode() == UriConstant.LOGIN_ERROR){
                            SingleLoginUtils.showDialog(mContext);
                        } else{
                            ToastUtils.showShort(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity<VinEntity>> response) {
                        super.onError(response);
                        progressDialogUtils.dismissDialog();
                        ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
                    }
                });
    }
}
