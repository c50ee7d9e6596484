/*
 * Loads a URL or a drawable resource into an ImageView through Glide. Both loadImage overloads
 * return silently when with() rejects a null view or an Activity that is finishing or destroyed.
 */
package com.calrato.autoline.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 图片加载
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestManager manager = with(context, imageView);
        if (manager == null) {
            return;
        }
        // 地址为空时清掉旧图（列表复用）
        manager.load(TextUtils.isEmpty(url) ? null : url).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        RequestManager manager = with(context, imageView);
        if (manager == null) {
            return;
        }
        manager.load(resId).into(imageView);
    }

    /**
     * 页面已销毁时不再加载
     */
    private static RequestManager with(Context context, ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        if (context == null) {
            // A null context falls back to the view's own context, so callers may pass null.
            context = imageView.getContext();
        }
        // Non-Activity contexts, such as the application context, skip the lifecycle check and
        // always load.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        }
        return Glide.with(context);
    }
}
