/*
 * Looks up the fragment's recycler view, refresh layout and top menu by id in the given root view
 * and stores them in the fragment's fields. unbind sets those fields back to null and drops the
 * target.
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

public class ReleaseWaitRecordFragment_ViewBinding implements Unbinder {
  private ReleaseWaitRecordFragment target;

  @UiThread
  public ReleaseWaitRecordFragment_ViewBinding(ReleaseWaitRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.address_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.address_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutTopmenu = Utils.findRequiredViewAsType(source, R.id.layout_topmenu, "field 'layoutTopmenu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseWaitRecordFragment target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.layoutTopmenu = null;
  }
}
