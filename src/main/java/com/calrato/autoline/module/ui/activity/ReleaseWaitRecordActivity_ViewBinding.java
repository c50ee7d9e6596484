/*
 * Assigns the tab row and the ViewPager to the activity's tabLayout and viewPager fields, and
 * nulls them in unbind().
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

public class ReleaseWaitRecordActivity_ViewBinding implements Unbinder {
  private ReleaseWaitRecordActivity target;

  @UiThread
  public ReleaseWaitRecordActivity_ViewBinding(ReleaseWaitRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseWaitRecordActivity_ViewBinding(ReleaseWaitRecordActivity target, View source) {
    this.target = target;

    // The ids used are my_record_tabLayout and my_record_viewPager, so the layout this activity
    // sets must contain views with those ids and of these types, or binding throws
    // IllegalStateException.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.my_record_tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_record_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseWaitRecordActivity target = this.target;
    // Throws if unbind() runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
