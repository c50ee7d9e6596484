/*
 * Looks up the activity's recycler view and refresh layout by id, stores them in its fields, and
 * clears them again on unbind.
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

public class PayJuanActivity_ViewBinding implements Unbinder {
  private PayJuanActivity target;

  @UiThread
  public PayJuanActivity_ViewBinding(PayJuanActivity target) {
    // Uses the decor view of the activity's window as the root that both ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayJuanActivity_ViewBinding(PayJuanActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.address_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.address_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayJuanActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
