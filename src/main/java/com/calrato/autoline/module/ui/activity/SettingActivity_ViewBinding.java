/*
 * Connects SettingActivity's four LinearLayout rows to their views and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and unbind can run only
 * once.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;

/**
 * Binds the four setting rows.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the whole window as the search root, so it must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.card = Utils.findRequiredViewAsType(source, R.id.set_bindCard, "field 'card'", LinearLayout.class);
    target.tx = Utils.findRequiredViewAsType(source, R.id.set_tx, "field 'tx'", LinearLayout.class);
    target.zc = Utils.findRequiredViewAsType(source, R.id.set_zc, "field 'zc'", LinearLayout.class);
    target.ys = Utils.findRequiredViewAsType(source, R.id.set_ys, "field 'ys'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of doing nothing; after the first one, all four fields are
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.tx = null;
    target.zc = null;
    target.ys = null;
  }
}
