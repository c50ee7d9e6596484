/*
 * Fills MyOfferActivity's recycler and refresh-layout fields by looking up their ids under a root
 * view, and clears both fields again on unbind.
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

public class MyOfferActivity_ViewBinding implements Unbinder {
  private MyOfferActivity target;

  @UiThread
  public MyOfferActivity_ViewBinding(MyOfferActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOfferActivity_ViewBinding(MyOfferActivity target, View source) {
    this.target = target;

    // The required lookup throws, naming the field, if the id is absent or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.buy_info_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.buy_info_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOfferActivity target = this.target;
    // Unbinding a second time throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
