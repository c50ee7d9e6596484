/*
 * Looks up the phone-binding form's views by id (the phone and code inputs, the get-code text, the
 * agreement text and the commit button) and assigns them to the activity; unbind() sets them all
 * back to null.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;

/**
 * Binds the phone-binding form.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Binds against the decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the named
    // class; the quoted text names the field in that error.
    target.phone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'phone'", MyClearEditText.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.bind_verify, "field 'verify'", MyClearEditText.class);
    target.getVerify = Utils.findRequiredViewAsType(source, R.id.bind_getVerify, "field 'getVerify'", TextView.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.bind_agreement, "field 'agreement'", TextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.bind_commit, "field 'commit'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Calling unbind() twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.verify = null;
    target.getVerify = null;
    target.agreement = null;
    target.commit = null;
  }
}
