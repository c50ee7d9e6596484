/*
 * Connects ScanImgActivity's three view fields to the views with matching ids in its layout and
 * clears them again on unbind.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;

public class ScanImgActivity_ViewBinding implements Unbinder {
    private ScanImgActivity target;

    @UiThread
    public ScanImgActivity_ViewBinding(ScanImgActivity target) {
        // The one-argument form searches the whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanImgActivity_ViewBinding(ScanImgActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has an unexpected type, so
        // construction either fills every field or fails.
        target.img = Utils.findRequiredViewAsType(source, R.id.scan_img_img, "field 'img'", ImageView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.scan_img_cancel, "field 'cancel'", TextView.class);
        target.use = Utils.findRequiredViewAsType(source, R.id.scan_img_use, "field 'use'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanImgActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.cancel = null;
        target.use = null;
    }
}
