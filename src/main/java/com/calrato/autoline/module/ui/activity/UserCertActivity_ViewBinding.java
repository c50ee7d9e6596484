/*
 * Connects the nine views of the certification screen to UserCertActivity's fields and clears them
 * on unbind. Four check box and row pairs plus the commit button are found by id. The rows must be
 * LinearLayouts and commit must be a StateButton, or construction fails.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.StateButton;

public class UserCertActivity_ViewBinding implements Unbinder {
  private UserCertActivity target;

  @UiThread
  public UserCertActivity_ViewBinding(UserCertActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCertActivity_ViewBinding(UserCertActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException whose message names
    // the quoted field.
    target.carCheck = Utils.findRequiredViewAsType(source, R.id.cert_car_check, "field 'carCheck'", CheckBox.class);
    target.car = Utils.findRequiredViewAsType(source, R.id.cert_car, "field 'car'", LinearLayout.class);
    target.kdCheck = Utils.findRequiredViewAsType(source, R.id.cert_kd_check, "field 'kdCheck'", CheckBox.class);
    target.kd = Utils.findRequiredViewAsType(source, R.id.cert_kd, "field 'kd'", LinearLayout.class);
    target.qpsCheck = Utils.findRequiredViewAsType(source, R.id.cert_qps_check, "field 'qpsCheck'", CheckBox.class);
    target.qps = Utils.findRequiredViewAsType(source, R.id.cert_qps, "field 'qps'", LinearLayout.class);
    target.qxsCheck = Utils.findRequiredViewAsType(source, R.id.cert_qxs_check, "field 'qxsCheck'", CheckBox.class);
    target.qxs = Utils.findRequiredViewAsType(source, R.id.cert_qxs, "field 'qxs'", LinearLayout.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.cert_commit, "field 'commit'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCertActivity target = this.target;
    // A null target means unbind already ran; target is cleared before the views, so any further
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carCheck = null;
    target.car = null;
    target.kdCheck = null;
    target.kd = null;
    target.qpsCheck = null;
    target.qps = null;
    target.qxsCheck = null;
    target.qxs = null;
    target.commit = null;
  }
}
