/*
 * Connects SelectCarNumberActivity's code input and scan icon to their layout views and releases
 * them on unbind.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;

public class SelectCarNumberActivity_ViewBinding implements Unbinder {
    private SelectCarNumberActivity target;

    @UiThread
    public SelectCarNumberActivity_ViewBinding(SelectCarNumberActivity target) {
        // Without an explicit source view, lookups start at the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCarNumberActivity_ViewBinding(SelectCarNumberActivity target, View source) {
        this.target = target;

        // The input must be a MyClearEditText and the icon an ImageView; a missing id or a wrong
        // type stops construction with an exception.
        target.edit = Utils.findRequiredViewAsType(source, R.id.select_car_number_edit, "field 'edit'", MyClearEditText.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.select_car_number_img, "field 'img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCarNumberActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target before releasing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit = null;
        target.img = null;
    }
}
