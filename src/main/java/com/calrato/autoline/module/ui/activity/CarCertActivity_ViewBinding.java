/*
 * Looks up the five views CarCertActivity uses by resource id and stores them in its fields, then
 * clears them on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails when an id is absent or of the wrong type.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.StateButton;

public class CarCertActivity_ViewBinding implements Unbinder {
  private CarCertActivity target;

  @UiThread
  public CarCertActivity_ViewBinding(CarCertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarCertActivity_ViewBinding(CarCertActivity target, View source) {
    this.target = target;

    target.brand = Utils.findRequiredViewAsType(source, R.id.car_cert_brand, "field 'brand'", TextView.class);
    target.cxTv = Utils.findRequiredViewAsType(source, R.id.car_cert_cxTv, "field 'cxTv'", TextView.class);
    target.cx = Utils.findRequiredViewAsType(source, R.id.car_cert_cx, "field 'cx'", LinearLayout.class);
    target.ck = Utils.findRequiredViewAsType(source, R.id.car_cert_ck, "field 'ck'", TextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.car_cert_commit, "field 'commit'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarCertActivity target = this.target;
    // A second unbind throws here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that repeated unbinds are detected by the check above.
    this.target = null;

    target.brand = null;
    target.cxTv = null;
    target.cx = null;
    target.ck = null;
    target.commit = null;
  }
}
