/*
 * Finds CarSecondActivity's RecyclerView by resource id, searching the window's decor view by
 * default, and clears it on unbind. A missing or mistyped view makes binding fail.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;

public class CarSecondActivity_ViewBinding implements Unbinder {
  private CarSecondActivity target;

  @UiThread
  public CarSecondActivity_ViewBinding(CarSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSecondActivity_ViewBinding(CarSecondActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.car_second_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSecondActivity target = this.target;
    // unbind works once; later calls throw because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
