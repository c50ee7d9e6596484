/*
 * Attaches the two TextView fields of ChooseUsedCarActivity to their layout views by resource id,
 * and detaches them in unbind. Each lookup throws if the view is absent or of another class, and
 * unbind may run only once per binding.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;

public class ChooseUsedCarActivity_ViewBinding implements Unbinder {
  private ChooseUsedCarActivity target;

  @UiThread
  public ChooseUsedCarActivity_ViewBinding(ChooseUsedCarActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseUsedCarActivity_ViewBinding(ChooseUsedCarActivity target, View source) {
    this.target = target;

    target.one = Utils.findRequiredViewAsType(source, R.id.choose_used_car_one, "field 'one'", TextView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.choose_used_car_two, "field 'two'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseUsedCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.one = null;
    target.two = null;
  }
}
