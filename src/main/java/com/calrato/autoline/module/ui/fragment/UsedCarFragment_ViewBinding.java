/*
 * Connects UsedCarFragment's recyclerView and refreshLayout fields to views in an inflated layout,
 * and later clears them. The constructor looks up each view by id and checks its type, failing if
 * the view is absent or of another class. unbind sets both fields and the stored target to null,
 * and a second call throws.
 */
package com.calrato.autoline.module.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UsedCarFragment_ViewBinding implements Unbinder {
  private UsedCarFragment target;

  @UiThread
  public UsedCarFragment_ViewBinding(UsedCarFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_record_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.my_record_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
