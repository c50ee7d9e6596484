/*
 * Connects each @BindView field of KdCertActivity to its view in the given root, which is the
 * window's decor view unless another root is passed. Each lookup fails if the id is missing or the
 * view has an unexpected type. unbind nulls all eight fields and can run only once.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;

public class KdCertActivity_ViewBinding implements Unbinder {
    private KdCertActivity target;

    @UiThread
    public KdCertActivity_ViewBinding(KdCertActivity target) {
        // Convenience constructor that searches the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KdCertActivity_ViewBinding(KdCertActivity target, View source) {
        this.target = target;

        target.frontImg = Utils.findRequiredViewAsType(source, R.id.kd_cert_frontImg, "field 'frontImg'", ImageView.class);
        target.underImg = Utils.findRequiredViewAsType(source, R.id.kd_cert_underImg, "field 'underImg'", ImageView.class);
        target.handImg = Utils.findRequiredViewAsType(source, R.id.kd_cert_handImg, "field 'handImg'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.kd_cert_companyName, "field 'name'", MyClearEditText.class);
        target.areaTv = Utils.findRequiredViewAsType(source, R.id.kd_cert_areaTv, "field 'areaTv'", TextView.class);
        target.area = Utils.findRequiredViewAsType(source, R.id.kd_cert_area, "field 'area'", LinearLayout.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.kd_cert_address, "field 'address'", MyClearEditText.class);
        target.commit = Utils.findRequiredViewAsType(source, R.id.kd_cert_commit, "field 'commit'", StateButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KdCertActivity target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the check above, even if nulling the
        // fields later throws.
        this.target = null;

        target.frontImg = null;
        target.underImg = null;
        target.handImg = null;
        target.name = null;
        target.areaTv = null;
        target.area = null;
        target.address = null;
        target.commit = null;
    }
}
