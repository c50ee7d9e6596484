/*
 * Binds UsedCarActivity's tabLayout and viewPager fields to the my_record_tabLayout and
 * my_record_viewPager views of the given source, which defaults to the window's decor view. unbind
 * sets both fields to null and throws if it is called a second time.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.flyco.tablayout.CommonTabLayout;

public class UsedCarActivity_ViewBinding implements Unbinder {
  private UsedCarActivity target;

  @UiThread
  public UsedCarActivity_ViewBinding(UsedCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsedCarActivity_ViewBinding(UsedCarActivity target, View source) {
    this.target = target;

    // Both lookups are required, so the layout set on the activity must contain these two ids or
    // binding throws.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.my_record_tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_record_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedCarActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
