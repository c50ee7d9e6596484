/*
 * Binds the tab strip and view pager of WaitRecord2Activity by their my_record ids and nulls them
 * again on unbind.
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

public class WaitRecord2Activity_ViewBinding implements Unbinder {
  private WaitRecord2Activity target;

  @UiThread
  public WaitRecord2Activity_ViewBinding(WaitRecord2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitRecord2Activity_ViewBinding(WaitRecord2Activity target, View source) {
    this.target = target;

    // The tab view must be a CommonTabLayout and the pager a ViewPager, or the lookup throws
    // IllegalStateException naming the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.my_record_tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_record_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitRecord2Activity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
