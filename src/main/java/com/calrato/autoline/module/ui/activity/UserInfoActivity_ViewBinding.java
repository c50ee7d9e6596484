/*
 * Connects UserInfoActivity's name, phone and city inputs to their MyClearEditText views and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;

/**
 * Binds the user-info fields.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view is not a
    // MyClearEditText.
    target.name = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'name'", MyClearEditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.user_info_phone, "field 'phone'", MyClearEditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.user_info_city, "field 'city'", MyClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Unbind works once; a second call throws, and the fields stay null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.city = null;
  }
}
