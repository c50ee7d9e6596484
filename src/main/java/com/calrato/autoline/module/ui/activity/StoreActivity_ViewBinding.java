/*
 * Butter Knife view binding for StoreActivity. It finds the activity's five annotated views under
 * a root view and stores them in its fields, then nulls them in unbind. Each lookup is required,
 * so a missing id or a wrong view class fails at bind time.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    target.cityTv = Utils.findRequiredViewAsType(source, R.id.store_cityTv, "field 'cityTv'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.store_city, "field 'city'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.store_search, "field 'search'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.store_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The refresh layout must be a SmartRefreshLayout, because StoreActivity registers its paging
    // listener on it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.store_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityTv = null;
    target.city = null;
    target.search = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
