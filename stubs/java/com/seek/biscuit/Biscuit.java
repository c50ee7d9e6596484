/*
 * Stand-in for the Biscuit image compressor (the library is not served here): scales the image at
 * the given path down to at most 1280 pixels on its longer side and writes it as a JPEG into the
 * cache, on a background thread; the listener hears the result on the main thread.
 */
package com.seek.biscuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Biscuit {

    private static final String CACHE_DIR = "biscuit_cache";
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 66;

    private final File cacheDir;
    private final String path;
    private final CompressListener listener;

    private Biscuit(Builder builder) {
        cacheDir = new File(builder.context.getCacheDir(), CACHE_DIR);
        path = builder.path;
        listener = builder.listener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static void clearCache(Context context) {
        File[] files = new File(context.getCacheDir(), CACHE_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void asyncCompress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String compressed = compress();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(compressed);
                            }
                        }
                    });
                } catch (final IOException e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(new CompressException(e.getMessage(), path));
                            }
                        }
                    });
                }
            }
        }, "biscuit").start();
    }

    private String compress() throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no image at " + path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        cacheDir.mkdirs();
        File out = File.createTempFile("biscuit_", ".jpg", cacheDir);
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("cannot write " + out);
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * Kept and reused by the caller: each path/listener call replaces the previous one.
     */
    public static class Builder {

        private final Context context;
        private String path;
        private CompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder listener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public Biscuit build() {
            return new Biscuit(this);
        }
    }
}
