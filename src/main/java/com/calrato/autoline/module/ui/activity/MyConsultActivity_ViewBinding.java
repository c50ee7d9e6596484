/*
 * Assigns MyConsultActivity's recyclerView and refreshLayout fields from the views with the
 * matching ids. The one-argument constructor searches the window's decor view, and unbind sets
 * both fields back to null.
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

public class MyConsultActivity_ViewBinding implements Unbinder {
  private MyConsultActivity target;

  @UiThread
  public MyConsultActivity_ViewBinding(MyConsultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyConsultActivity_ViewBinding(MyConsultActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.address_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.address_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConsultActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
