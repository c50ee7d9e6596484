/*
 * Runs the extra-functions panel of a chat screen. It wires the capture, album, file, evaluation
 * and contact entries, requesting runtime permissions first where they are needed. A captured or
 * picked picture comes back through onActivityResult, where its file path is resolved and then
 * compressed asynchronously with Biscuit. uploadImage then sends the compressed file. On success
 * the server path is wrapped in an image MessageInfo and posted on the default EventBus, for
 * whatever subscriber shows the message.
 */
package com.calrato.autoline.module.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calrato.autoline.R;
import com.calrato.autoline.api.constant.UriConstant;
import com.calrato.autoline.module.base.JsonCallback;
import com.calrato.autoline.module.entity.BaseEntity;
import com.calrato.autoline.module.entity.UpLoadImgEntity;
import com.calrato.autoline.utils.ProgressDialogUtils;
import com.calrato.autoline.utils.ToastUtils;
import com.calrato.autoline.utils.UploadImageUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.lzy.okgo.model.Response;
import com.rance.chatui.base.ChatBaseFragment;
import com.rance.chatui.enity.MessageInfo;
import com.rance.chatui.ui.activity.ContactActivity;
import com.rance.chatui.util.FileUtils;
import com.rance.chatui.util.PhotoUtils;
import com.seek.biscuit.Biscuit;
import com.seek.biscuit.CompressException;
import com.seek.biscuit.CompressListener;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * mActivity and toastShow are not declared here, so they come from ChatBaseFragment.
 */
public class ChatFunctionFragment extends ChatBaseFragment{
    private static final String TAG = "ChatFunctionFragment";
    /**
     * The inflated view is kept in this field. onCreateView inflates and wires it only on the
     * first call; later calls return the same view without adding the listeners again.
     */
    private View rootView;
    TextView tvCapture;
    TextView tvAlbum;
    TextView tvFile;
    TextView tvCloud;
    TextView tvEva;
    TextView tvLocation;
    TextView tvContact;

    /**
     * CODE_TAKE_PHOTO is used both by the PhotoUtils camera launches and by takePhoto, so both
     * kinds of result land in the same onActivityResult branch.
     */
    private static final int CODE_TAKE_PHOTO = 273;//拍照
    private static final int CODE_CROP_PHOTO = 162;//裁剪
    private static final int REQUEST_CODE_PICK_IMAGE = 163;//选择图片
    private static final int REQUEST_CODE_PICK_FILE = 164;//选择文件

    private static final int CODE_REQUEST_CAMERA = 165;//请求相机

    /**
     * These permission request codes are matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 166;//拨打电话

    private static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE_CODE = 167;//存储
    private static final int MY_PERMISSIONS_REQUEST_CAMERACODE = 168;//照相

    private int output_X = 480;
    private int output_Y = 300;

    /**
     * The camera writes to this fixed file on external storage, and the CODE_TAKE_PHOTO branch
     * reads it back from the same path. Each new capture overwrites the previous one.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File cropPhotoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * imageUri is rebuilt on each capture request. It starts as a file Uri and is replaced by a
     * FileProvider content Uri on Android N and later.
     */
    private Uri imageUri;
    private Uri cropImageUri;

    /**
     * One builder is created in findViewByIds and reused for every compression. Each result sets a
     * new path and listener before build.
     */
    private Biscuit.Builder biscuit;

    /**
     * Holds the server path of the most recently uploaded image.
     */
    private String fullPath = "";

    /**
     * FileProvider.getUriForFile looks up a provider registered under this value with ".provider"
     * appended. If no such provider exists, it throws.
     */
    private String AUTHORITY = "com.yijiuyiyiedu.xuetang";

    private ProgressDialogUtils progressDialogUtils;

    private UploadImageUtils uploadImageUtils = new UploadImageUtils();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_function, container, false);
            // The lookups must come before setItemClick, which calls methods on these views.
            findViewByIds(rootView);
            setItemClick();
            // The dialog helper is created once, together with the view, and is shared by every
            // compression and upload.
            progressDialogUtils = new ProgressDialogUtils(getActivity());
        }
        return rootView;
    }

    private void findViewByIds(View rootView) {
        tvCapture = rootView.findViewById(R.id.chat_function_capture);
        tvEva = rootView.findViewById(R.id.chat_function_eva);
        tvAlbum = rootView.findViewById(R.id.chat_function_album);
        tvContact = rootView.findViewById(R.id.chat_function_contact);
        tvCloud = rootView.findViewById(R.id.chat_function_cloud);
        tvFile = rootView.findViewById(R.id.chat_function_file);
        tvLocation = rootView.findViewById(R.id.chat_function_location);

        // Biscuit needs a context, which is available here because the view is built from an
        // attached fragment.
        biscuit = Biscuit.with(getContext());

    }

    /**
     * 自动获取相机权限
     */
    private void autoObtainCameraPermission() {
        // The camera opens at once only if both camera and read-storage permissions are already
        // granted. Otherwise both are requested together, and the launch happens again in
        // onRequestPermissionsResult under MY_PERMISSIONS_REQUEST_CAMERACODE.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            imageUri = Uri.fromFile(photoFile);
            //通过FileProvider创建一个content类型的Uri进行封装
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // From Android N a file Uri cannot be passed to another app, so a content Uri
                    // is used. If getUriForFile throws, the stack trace is printed and no camera
                    // opens.
                    imageUri = FileProvider.getUriForFile(mActivity, AUTHORITY + ".provider", photoFile);
                    PhotoUtils.takePicture(this,imageUri,CODE_TAKE_PHOTO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                PhotoUtils.takePicture(this,imageUri,CODE_TAKE_PHOTO);
            }
        } else {
            // The rationale check only adds a toast when the user has declined before. The
            // permission request below is made either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {
                Toast.makeText(mActivity, "您已拒绝过一次", Toast.LENGTH_SHORT).show();
            }//申请相机和读取存储权限
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CAMERACODE);
        }
    }

    /**
     * Runs once, after findViewByIds. The cloud and location entries get empty listeners, so
     * tapping them does nothing.
     */
    public void setItemClick() {
        tvCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainCameraPermission();
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album and file entries both need write-storage permission and share one
                // request code. After a grant, the handler always continues with choosePhoto.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest
                            .permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE_CODE);
                } else{
                    choosePhoto();
                }
            }
        });
        tvFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest
                            .permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE_CODE);
                } else{
                    chooseFile();
                }
            }
        });
        tvCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvEva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toastShow("点击了评价");
            }
        });
        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    showContact();
            }
        });
    }
    private void showContact() {
        Intent intent = new Intent(mActivity, ContactActivity.class);
        startActivity(intent);
    }
    private void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
    }


    //=============拍照和从图库选择照片方法======================
    private void takePhoto() {
        // Opens PictureSelector's camera for a single image with a 1:1 crop. Later calls in the
        // chain repeat enableCrop and previewImage and change compress from false to true; the
        // last call of each setting wins. The result comes back under CODE_TAKE_PHOTO.
        PictureSelector.create(mActivity)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)//是否可预览图片
                .previewVideo(false)//是否可预览视频
                .enablePreviewAudio(false) //是否可播放音频
                .isCamera(false)//是否显示拍照按钮
                .enableCrop(true)//是否裁剪
                .compress(false)
                .withAspectRatio(1, 1)//裁剪比例
                .isGif(false)//是否显示gif
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)//是否圆形裁剪
                .showCropFrame(false)//是否显示裁剪框
                .showCropGrid(false)//是否显示裁剪网格
                .previewEggs(false)//是否化蛋
                .imageFormat(".png")//拍摄保存图片的格式
                .enableCrop(true)
                .previewImage(true)
                .compress(true)//裁剪后是否压缩
                .minimumCompressSize(90)//小于该大小的图片不压缩
                .synOrAsy(true)
                .forResult(CODE_TAKE_PHOTO);
    }

    //===============选择图片========================
    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes Biscuit's cached compressed files when the fragment is destroyed.
        Biscuit.clearCache(mActivity);
    }

    /**
     * Each successful branch shows the cancel dialog, then compresses and uploads. The dialog is
     * dismissed when the compression fails or the upload answers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        switch (requestCode) {
            case REQUEST_CODE_PICK_FILE:
                if (resultCode == Activity.RESULT_OK) {  // 选择文件回调
                    try {
                        if (progressDialogUtils != null) {
                            progressDialogUtils.showCancelDialog();
                        }
                        uri = data.getData();
                        // FileUtils.getFileAbsolutePath turns the picked content Uri into a
                        // filesystem path that Biscuit can read. Any exception thrown before
                        // compression starts is caught and logged below.
                        biscuit.path(FileUtils.getFileAbsolutePath(mActivity, uri))
                                .listener(new CompressListener() {
                                    @Override
                                    public void onSuccess(String fliePath) {
                                        // Biscuit passes the path of the compressed copy, and that
                                        // copy is what gets uploaded.
                                        uploadImage(fliePath);
                                    }

                                    @Override
                                    public void onError(CompressException e) {
                                        ToastUtils.showShort("压缩失败");
                                        if (progressDialogUtils != null) {
                                            progressDialogUtils.dismissDialog();
                                        }
                                    }
                                }).build().asyncCompress();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("rance", e.getMessage());
                    }

                } else {
                    Log.d("rance", "失败");
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:  // 选择图片返回的
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (progressDialogUtils != null) {
                            progressDialogUtils.showCancelDialog();
                        }
                        uri = data.getData();
                        // Gallery picks are resolved through the MediaStore DATA column instead of
                        // FileUtils.
                        biscuit.path(getImageRealPathFromURI(uri)).listener(new CompressListener() {
                            @Override
                            public void onSuccess(String fliePath) {
                                uploadImage(fliePath);
                            }

                            @Override
                            public void onError(CompressException e) {
                                ToastUtils.showShort("压缩失败");
                                if (progressDialogUtils != null) {
                                    progressDialogUtils.dismissDialog();
                                }
                            }
                        }).build().asyncCompress();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("rance", e.getMessage());
                    }

                } else {
                    Log.d("rance", "失败");
                }
                break;
            case CODE_CROP_PHOTO: {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (progressDialogUtils != null) {
                            progressDialogUtils.showCancelDialog();
                        }
                        // The crop branch compresses the file behind cropImageUri. Its catch block
                        // is empty, so any exception here is dropped without a log entry.
                        biscuit.path(cropImageUri.getPath()).listener(new CompressListener() {
                            @Override
                            public void onSuccess(String fliePath) {
                                uploadImage(fliePath);
                            }

                            @Override
                            public void onError(CompressException e) {
                                ToastUtils.showShort("压缩失败");
                                if (progressDialogUtils != null) {
                                    progressDialogUtils.dismissDialog();
                                }
                            }
                        }).build().asyncCompress();

                    } catch (Exception e) {

                    }
                } else {
                    Log.d("rance", "失败");
                }
            }
            break;
            case CODE_TAKE_PHOTO: // 拍照返回的
                if (resultCode == Activity.RESULT_OK) {
                    if (progressDialogUtils != null) {
                        progressDialogUtils.showCancelDialog();
                    }
                    // The photo is read from photoFile, whose Uri was handed to the camera. The
                    // returned Intent is not used.
                    biscuit.path(photoFile.getAbsolutePath()).listener(new CompressListener() {
                        @Override
                        public void onSuccess(String fliePath) {
                            uploadImage(fliePath);
                        }

                        @Override
                        public void onError(CompressException e) {
                            ToastUtils.showShort("压缩失败");
                            if (progressDialogUtils != null) {
                                progressDialogUtils.dismissDialog();
                            }
                        }
                    }).build().asyncCompress();

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The parent's handling runs first, before this fragment's request codes are matched.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE_CODE:
                // Only the first grant result is checked, which is the single write-storage
                // permission requested by the album and file entries.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhoto();
                } else {
                    toastShow("请同意系统权限后继续");
                }
                break;
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant under this code continues with takePhoto, the PictureSelector
                    // camera, not with the PhotoUtils launch.
                    takePhoto();
                } else {
                    toastShow("请同意系统权限后继续");
                }
                break;
            case MY_PERMISSIONS_REQUEST_CAMERACODE:
                // Only grantResults[0] is checked. That is CAMERA in the two-permission request,
                // so read-storage may still be denied when the camera opens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the Uri setup from autoObtainCameraPermission, including the
                    // FileProvider switch on Android N and later, then launches the camera.
                    imageUri = Uri.fromFile(photoFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(mActivity, AUTHORITY + ".provider", photoFile);
                    }
                    PhotoUtils.takePicture(this,imageUri,CODE_TAKE_PHOTO);
                }
                break;
        }
    }
    /**
     * Queries the content resolver for the MediaStore DATA column of the Uri. Returns the first
     * row's value, or null when the cursor has no rows. The cursor is closed before returning.
     */
    public String getImageRealPathFromURI(Uri contentUri) {
        String filePath = null;
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            filePath = cursor.getString(column_index);
        }
        cursor.close();
        return filePath;
    }

    /**
     * 上传图片
     */
    private void uploadImage(String path){
        // The dialog shown in onActivityResult is dismissed in both callbacks, so it closes
        // whether the upload succeeds or fails.
        uploadImageUtils.uploadImg(path, new JsonCallback<BaseEntity<UpLoadImgEntity>>() {
            @Override
            public void onSuccess(Response<BaseEntity<UpLoadImgEntity>> response) {
                if (progressDialogUtils != null) {
                    progressDialogUtils.dismissDialog();
                }
                BaseEntity<UpLoadImgEntity> data = response.body();
                // A code of 0 counts as success. Any other code shows the server's msg as a toast.
                if (data.getCode() == 0) {
                    fullPath = data.getData().getFull_path();
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setFilepath(fullPath);
                    messageInfo.setFileType("image");
                    // The message is not added to any list here. Any EventBus subscriber
                    // registered for MessageInfo receives it.
                    EventBus.getDefault().post(messageInfo);
                }else{
                    ToastUtils.showShort(data.getMsg());
                }
            }
            @Override
            public void onError(Response<BaseEntity<UpLoadImgEntity>> response) {
                // The parent callback's error handling runs first, then the dialog closes and a
                // generic error toast appears.
                super.onError(response);
                if (progressDialogUtils != null) {
                    progressDialogUtils.dismissDialog();
                }
                ToastUtils.showShort(UriConstant.ERROR_CONTEXT);
            }
        });
    }
}
