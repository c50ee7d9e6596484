/*
 * Wires AliPayResultActivity's views and its back click, then undoes both. The constructor looks
 * up four fields and the pay_result_back view under the given root. It keeps that view so unbind
 * can later remove the click listener. unbind must run exactly once, after binding.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.StateButton;

public class AliPayResultActivity_ViewBinding implements Unbinder {
  private AliPayResultActivity target;

  /**
   * Kept only so that unbind can detach the click listener it set on this view.
   */
  private View payResultBackView;

  @UiThread
  public AliPayResultActivity_ViewBinding(AliPayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliPayResultActivity_ViewBinding(final AliPayResultActivity target, View source) {
    this.target = target;

    View view;
    // This lookup is a plain View lookup, so no class check is made for the status bar view.
    target.payResultStatusBar = Utils.findRequiredView(source, R.id.pay_result_statusBar, "field 'payResultStatusBar'");
    target.payResultImg = Utils.findRequiredViewAsType(source, R.id.pay_result_img, "field 'payResultImg'", ImageView.class);
    target.payResultSee = Utils.findRequiredViewAsType(source, R.id.pay_result_see, "field 'payResultSee'", StateButton.class);
    target.payResult = Utils.findRequiredViewAsType(source, R.id.pay_result, "field 'payResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_result_back, "method 'onViewClicked'");
    payResultBackView = view;
    // The debouncing listener drops a click that follows another too quickly, then forwards the
    // accepted click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AliPayResultActivity target = this.target;
    // A second unbind throws; target is cleared just below, which is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payResultStatusBar = null;
    target.payResultImg = null;
    target.payResultSee = null;
    target.payResult = null;

    // Removing the listener cuts the path from the view back to the activity, which ran through
    // the anonymous listener's captured target.
    payResultBackView.setOnClickListener(null);
    payResultBackView = null;
  }
}
