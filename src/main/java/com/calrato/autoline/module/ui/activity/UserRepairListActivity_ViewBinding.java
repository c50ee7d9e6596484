/*
 * Binds the recycler view and refresh layout of UserRepairListActivity by their store_list ids and
 * releases them on unbind.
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

public class UserRepairListActivity_ViewBinding implements Unbinder {
  private UserRepairListActivity target;

  @UiThread
  public UserRepairListActivity_ViewBinding(UserRepairListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRepairListActivity_ViewBinding(UserRepairListActivity target, View source) {
    this.target = target;

    // Fails with IllegalStateException naming the field if either id is missing or holds a view of
    // another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.store_list_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.store_list_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRepairListActivity target = this.target;
    // Only the first unbind succeeds, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
