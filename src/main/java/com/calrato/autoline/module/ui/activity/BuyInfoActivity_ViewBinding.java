/*
 * ButterKnife binding for BuyInfoActivity. The constructor finds the RecyclerView and
 * SmartRefreshLayout by id and assigns them to the activity's fields, and unbind clears those
 * fields again. Unbinding is one-shot.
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

public class BuyInfoActivity_ViewBinding implements Unbinder {
  private BuyInfoActivity target;

  @UiThread
  public BuyInfoActivity_ViewBinding(BuyInfoActivity target) {
    // The default source is the window's decor view, so this must run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyInfoActivity_ViewBinding(BuyInfoActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to be present with the given type. The quoted field
    // description names the field in the error raised when it is not.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.buy_info_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.buy_info_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyInfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
