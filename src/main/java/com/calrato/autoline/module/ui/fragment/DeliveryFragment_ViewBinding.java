/*
 * Binds DeliveryFragment's view fields. The constructor finds three radio buttons, a radio group,
 * a RecyclerView and a SmartRefreshLayout in the given view and assigns them to the fragment, and
 * unbind clears them again.
 */
package com.calrato.autoline.module.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeliveryFragment_ViewBinding implements Unbinder {
  private DeliveryFragment target;

  @UiThread
  public DeliveryFragment_ViewBinding(DeliveryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field text goes into that error message.
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.delivery_btn1, "field 'btn1'", RadioButton.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.delivery_btn2, "field 'btn2'", RadioButton.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.delivery_btn3, "field 'btn3'", RadioButton.class);
    target.rgp = Utils.findRequiredViewAsType(source, R.id.delivery_rgp, "field 'rgp'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.delivery_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.delivery_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call fail. Setting the fields to null afterwards lets
    // the fragment release its views.
    this.target = null;

    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.rgp = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
