/*
 * Photographs a vehicle frame number with the system camera. onCreate asks for camera permission
 * when needed, takePhoto sends a capture intent that writes into photoFile, and onActivityResult
 * passes the file path to ScanImgActivity as extra "path". The refused-permission, no-camera and
 * camera-returned cases each end with finish().
 */
package com.calrato.autoline.module.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.utils.ToastUtils;

import java.io.File;

/**
 * 用系统相机拍摄车架号，拍好后交给 ScanImgActivity 裁剪识别
 */
public class ScanActivity extends BaseActivity {

    /**
     * The request codes only need to differ from each other and match the checks in the two
     * callbacks below.
     */
    private static final int CODE_TAKE_PHOTO = 273;//拍照
    private static final int CODE_REQUEST_CAMERA = 165;//请求相机

    /**
     * Must be the authority of a FileProvider whose configured paths include photoFile's folder;
     * otherwise getUriForFile throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.yijiuyiyiedu.xuetang.provider";

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the internal cache when external storage is unavailable, in which case
        // getExternalFilesDir returns null.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        // Set before the early return below, so onActivityResult can still check the file after
        // the activity is recreated; the fixed name means each capture overwrites the last.
        photoFile = new File(dir, "scan_vin.jpg");
        // 重建时相机已经打开，只等结果
        if (savedInstanceState != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CODE_REQUEST_CAMERA);
        }
    }

    private void takePhoto() {
        // The old file is removed so that photoFile.exists() in onActivityResult reflects only a
        // new capture.
        if (photoFile.exists()) {
            photoFile.delete();
        }
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app access to the content URI; without the write grant it cannot save
        // the photo there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, CODE_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未找到相机");
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_REQUEST_CAMERA) {
            // An empty grantResults, as when the request is interrupted, is treated the same as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                ToastUtils.showShort("请同意系统权限后继续");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_TAKE_PHOTO) {
            // A cancelled capture, or RESULT_OK with no file written, skips ScanImgActivity;
            // finish() runs either way.
            if (resultCode == Activity.RESULT_OK && photoFile.exists()) {
                Intent it = new Intent(mContext, ScanImgActivity.class);
                it.putExtra("path", photoFile.getAbsolutePath());
                startActivity(it);
            }
            finish();
        }
    }
}
