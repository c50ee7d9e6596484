/*
 * Connects WaitRecord2Fragment's recyclerView, refreshLayout and layoutTopmenu fields to views in
 * an inflated layout, and later clears them. The constructor looks up each view by id and checks
 * its type, failing when a view is absent or of another class. unbind nulls all three fields and
 * the stored target, and a second call throws because target is already null.
 */
package com.calrato.autoline.module.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WaitRecord2Fragment_ViewBinding implements Unbinder {
  private WaitRecord2Fragment target;

  @UiThread
  public WaitRecord2Fragment_ViewBinding(WaitRecord2Fragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.address_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.address_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutTopmenu = Utils.findRequiredViewAsType(source, R.id.layout_topmenu, "field 'layoutTopmenu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitRecord2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.layoutTopmenu = null;
  }
}
