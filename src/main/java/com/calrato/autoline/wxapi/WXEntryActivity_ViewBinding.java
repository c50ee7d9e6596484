/*
 * Binds the pay_result_statusBar view from the activity's layout into its payResultStatusBar
 * field, and clears that field on unbind. The one-argument constructor searches the window's decor
 * view, so the activity's content must already be set when it runs.
 */
package com.calrato.autoline.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;

public class WXEntryActivity_ViewBinding implements Unbinder {
  private WXEntryActivity target;

  @UiThread
  public WXEntryActivity_ViewBinding(WXEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXEntryActivity_ViewBinding(WXEntryActivity target, View source) {
    this.target = target;

    target.payResultStatusBar = Utils.findRequiredView(source, R.id.pay_result_statusBar, "field 'payResultStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WXEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here means any second unbind call throws at the null check above.
    this.target = null;

    target.payResultStatusBar = null;
  }
}
