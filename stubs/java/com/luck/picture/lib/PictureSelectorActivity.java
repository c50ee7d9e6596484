/*
 * Stand-in for PictureSelector's picking screens (the library is not served here): a transparent
 * activity that asks the device's gallery (or camera) for one image, copies it into the cache,
 * centre-crops it to the asked aspect ratio, compresses it to JPEG and returns it as a LocalMedia
 * list (PictureSelector.obtainMultipleResult).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_ENABLE_CROP = "enable_crop";
    static final String EXTRA_ASPECT_RATIO_X = "aspect_ratio_x";
    static final String EXTRA_ASPECT_RATIO_Y = "aspect_ratio_y";
    static final String EXTRA_CROP_QUALITY = "crop_quality";
    static final String EXTRA_IMAGE_FORMAT = "image_format";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_MINIMUM_COMPRESS_SIZE = "minimum_compress_size";

    private static final int REQUEST_IMAGE = 1;
    private static final int CROP_MAX_SIDE = 2048;
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // the gallery or camera is already open
            return;
        }
        Intent pick;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            // No output file is passed, so the camera app hands back only a thumbnail, which
            // handle saves; PictureSelector's camera writes the full-size photo to a file it
            // creates.
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
        }
        try {
            startActivityForResult(pick, REQUEST_IMAGE);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            try {
                ArrayList<LocalMedia> result = new ArrayList<>();
                result.add(handle(data));
                Intent intent = new Intent();
                intent.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
                setResult(RESULT_OK, intent);
            } catch (IOException e) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    private LocalMedia handle(Intent data) throws IOException {
        Intent options = getIntent();
        File original = new File(PictureFileUtils.getDiskCacheDir(this), "IMG_" + System.currentTimeMillis());
        Uri uri = data.getData();
        if (uri != null) {
            copy(getContentResolver().openInputStream(uri), original);
        } else {
            // a camera given no output file returns a small bitmap
            Bundle extras = data.getExtras();
            Object thumbnail = extras == null ? null : extras.get("data");
            if (!(thumbnail instanceof Bitmap)) {
                throw new IOException("no image returned");
            }
            save((Bitmap) thumbnail, original, Bitmap.CompressFormat.JPEG, 100);
        }

        LocalMedia media = new LocalMedia();
        // The path is this cache copy, not the picked image's own location as in PictureSelector,
        // so deleteCacheDirFile removes it.
        media.setPath(original.getAbsolutePath());
        File current = original;
        if (options.getBooleanExtra(EXTRA_ENABLE_CROP, false)) {
            current = crop(original, options.getIntExtra(EXTRA_ASPECT_RATIO_X, 0),
                    options.getIntExtra(EXTRA_ASPECT_RATIO_Y, 0), options.getStringExtra(EXTRA_IMAGE_FORMAT),
                    options.getIntExtra(EXTRA_CROP_QUALITY, 90));
        }
        if (options.getBooleanExtra(EXTRA_COMPRESS, false)) {
            long minimum = options.getIntExtra(EXTRA_MINIMUM_COMPRESS_SIZE, 100) * 1024L;
            if (current == original || current.length() > minimum) {
                Bitmap bitmap = decode(current, COMPRESS_MAX_SIDE);
                current = resultFile("COMPRESS_", ".jpg");
                save(bitmap, current, Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY);
            }
            media.setCompressPath(current.getAbsolutePath());
        }
        return media;
    }

    /**
     * The largest centred part of the image with the ratio x:y (the whole image when no ratio).
     */
    private File crop(File source, int x, int y, String format, int quality) throws IOException {
        Bitmap bitmap = decode(source, CROP_MAX_SIDE);
        if (x > 0 && y > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropWidth = width;
            int cropHeight = width * y / x;
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = height * x / y;
            }
            cropWidth = Math.max(1, cropWidth);
            cropHeight = Math.max(1, cropHeight);
            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                    cropWidth, cropHeight);
        }
        boolean png = ".png".equalsIgnoreCase(format);
        File out = resultFile("CROP_", png ? ".png" : ".jpg");
        save(bitmap, out, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality);
        return out;
    }

    private File resultFile(String prefix, String suffix) {
        // kept out of the folder deleteCacheDirFile clears: the caller uploads the file after clearing
        File dir = new File(getCacheDir(), "picture_selector_result");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    private static Bitmap decode(File file, int maxSide) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        return bitmap;
    }

    private static void save(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("cannot write " + file);
            }
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        if (in == null) {
            throw new IOException("cannot open the picked image");
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
