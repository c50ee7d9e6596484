/*
 * Stand-in for PictureSelector's PictureFileUtils (the library is not served here): the cache
 * folder holding the copies of picked images, and its clearing. Cropped and compressed results
 * are kept elsewhere, so they survive the clearing while they are uploaded.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    private static final String CACHE_DIR = "picture_selector";

    public static File getDiskCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), CACHE_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
