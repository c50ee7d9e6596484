/*
 * Binds and clears the single commit button of UserCertTipActivity, looking it up by id under a
 * given root or under the activity's decor view.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.StateButton;

public class UserCertTipActivity_ViewBinding implements Unbinder {
  private UserCertTipActivity target;

  @UiThread
  public UserCertTipActivity_ViewBinding(UserCertTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCertTipActivity_ViewBinding(UserCertTipActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming field commit if the id is absent or the view is not a
    // StateButton.
    target.commit = Utils.findRequiredViewAsType(source, R.id.user_cert_tip_commit, "field 'commit'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCertTipActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commit = null;
  }
}
