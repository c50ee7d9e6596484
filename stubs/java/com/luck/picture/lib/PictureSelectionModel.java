/*
 * Stand-in for PictureSelector's PictureSelectionModel (the library is not served here): the
 * options of one pick. Crop (centre crop to the aspect ratio), its format and quality, and
 * compression are applied; the options of the library's own album and crop screens have nothing
 * to act on, since the device's gallery or camera does the picking.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {

    private final Activity mActivity;
    private final boolean camera;
    private boolean enableCrop;
    private int aspectRatioX;
    private int aspectRatioY;
    private int cropCompressQuality = 90;
    private String imageFormat = ".jpeg";
    private boolean compress;
    private int minimumCompressSize = 100;

    PictureSelectionModel(Activity activity, boolean camera) {
        mActivity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int cropCompressQuality) {
        this.cropCompressQuality = cropCompressQuality;
        return this;
    }

    public PictureSelectionModel imageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * Images up to this many KB are not compressed again.
     */
    public PictureSelectionModel minimumCompressSize(int minimumCompressSize) {
        this.minimumCompressSize = minimumCompressSize;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /**
     * One image is picked at a time.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    /**
     * The work is done on the main thread once the image is back, whichever is asked.
     */
    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(mActivity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera);
        intent.putExtra(PictureSelectorActivity.EXTRA_ENABLE_CROP, enableCrop);
        intent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_RATIO_X, aspectRatioX);
        intent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_RATIO_Y, aspectRatioY);
        intent.putExtra(PictureSelectorActivity.EXTRA_CROP_QUALITY, cropCompressQuality);
        intent.putExtra(PictureSelectorActivity.EXTRA_IMAGE_FORMAT, imageFormat);
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress);
        intent.putExtra(PictureSelectorActivity.EXTRA_MINIMUM_COMPRESS_SIZE, minimumCompressSize);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
