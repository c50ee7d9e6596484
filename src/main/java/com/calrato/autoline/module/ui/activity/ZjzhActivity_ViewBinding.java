/*
 * Assigns ZjzhActivity's recyclerView and refreshLayout fields from views found by id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails if a view is missing or has another type.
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

public class ZjzhActivity_ViewBinding implements Unbinder {
  private ZjzhActivity target;

  @UiThread
  public ZjzhActivity_ViewBinding(ZjzhActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZjzhActivity_ViewBinding(ZjzhActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.zjzh_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.zjzh_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZjzhActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
