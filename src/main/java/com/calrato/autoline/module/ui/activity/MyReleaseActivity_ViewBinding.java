/*
 * Assigns MyReleaseActivity's recycler and refresh-layout fields from views found by id under a
 * root view; unbind nulls them and refuses a second call.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyReleaseActivity_ViewBinding implements Unbinder {
  private MyReleaseActivity target;

  @UiThread
  public MyReleaseActivity_ViewBinding(MyReleaseActivity target) {
    // Without an explicit root, the activity window's decor view is used, so the content view must
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReleaseActivity_ViewBinding(MyReleaseActivity target, View source) {
    this.target = target;

    // The required lookup throws with the field name if the id is missing or the found view is not
    // the expected type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.buy_info_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.buy_info_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReleaseActivity target = this.target;
    // The target reference is cleared on the first unbind, so calling it again throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
