/*
 * Looks up four required views of the payment result screen by id, stores them in fields of the
 * activity, and routes clicks on the pay_result_back view to the activity's onViewClicked. The
 * back view is kept in this binding so that unbind can detach its listener. Unbind nulls every
 * bound field and throws if called a second time.
 */
package com.calrato.autoline.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.StateButton;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  /**
   * This field is held only so that unbind can remove the click listener set in the constructor.
   */
  private View payResultBackView;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has the wrong type, and the quoted
    // text names the field in that error.
    target.img = Utils.findRequiredViewAsType(source, R.id.pay_result_img, "field 'img'", ImageView.class);
    target.see = Utils.findRequiredViewAsType(source, R.id.pay_result_see, "field 'see'", StateButton.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.pay_result_tv, "field 'tv'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.pay_result, "field 'linearLayout'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.pay_result_back, "method 'onViewClicked'");
    payResultBackView = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClicked does not run twice for
    // one burst of taps.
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
    WXPayEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.see = null;
    target.tv = null;
    target.linearLayout = null;

    // The listener's closure holds the activity, so it is removed along with the view reference.
    payResultBackView.setOnClickListener(null);
    payResultBackView = null;
  }
}
