/*
 * Connects the five view fields of HomeStoreFragment, from the city label to the refresh layout,
 * to their ids in the store layout, and later clears them. The constructor fills every field and
 * throws if a view is missing or of another type. unbind, allowed once, nulls the same five
 * fields.
 */
package com.calrato.autoline.module.ui.fragment;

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

public class HomeStoreFragment_ViewBinding implements Unbinder {
  private HomeStoreFragment target;

  @UiThread
  public HomeStoreFragment_ViewBinding(HomeStoreFragment target, View source) {
    this.target = target;

    target.cityTv = Utils.findRequiredViewAsType(source, R.id.store_cityTv, "field 'cityTv'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.store_city, "field 'city'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.store_search, "field 'search'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.store_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // SmartRefreshLayout comes from an outside library, so the layout must declare that type or a
    // subclass for the type check to pass.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.store_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment target = this.target;
    // The null check makes a second unbind throw instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityTv = null;
    target.city = null;
    target.search = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
