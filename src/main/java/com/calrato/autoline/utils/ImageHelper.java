/*
 * Decodes bitmaps from file paths, crops a rectangle clamped to the image bounds, and writes
 * bitmaps as JPEG files in the app cache directory. After cropBitmapCustom with recycle true, only
 * the returned bitmap may be used. savePic reports every failure as an empty string, so callers
 * test for "" rather than null.
 */
package com.calrato.autoline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrato.autoline.api.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取、裁剪、保存
 */
public class ImageHelper {

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 裁剪出 (x, y, width, height) 区域，超出图片的部分去掉
     *
     * @param recycle 是否回收原图
     */
    public static Bitmap cropBitmapCustom(Bitmap bitmap, int x, int y, int width, int height, boolean recycle) {
        // Clamps the origin inside the image and the size to between 1 px and the remaining
        // extent. For a 100x80 bitmap, x=90 and width=50 give left=90 and w=10; x=-5 gives left=0.
        int left = Math.max(0, Math.min(x, bitmap.getWidth() - 1));
        int top = Math.max(0, Math.min(y, bitmap.getHeight() - 1));
        int w = Math.max(1, Math.min(width, bitmap.getWidth() - left));
        int h = Math.max(1, Math.min(height, bitmap.getHeight() - top));
        Bitmap result = Bitmap.createBitmap(bitmap, left, top, w, h);
        // createBitmap can hand back the same object when the crop covers the whole image;
        // recycling the input would then invalidate the result.
        if (result == bitmap) {
            // 与原图相同时复制一份，原图可以放心回收
            result = bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false);
        }
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * 保存为jpg，返回文件路径，失败返回""
     */
    public static String savePic(Bitmap bitmap) {
        Context context = MyApplication.getContext();
        if (bitmap == null || bitmap.isRecycled() || context == null) {
            return "";
        }
        // The millisecond timestamp in the name keeps successive saves from overwriting each
        // other.
        File file = new File(context.getCacheDir(), "scan_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 90. On a false return the finally block still closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return "";
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
