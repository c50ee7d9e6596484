/*
 * Connects the five view fields of HomeAddFragment to views in the inflated layout and later
 * clears them. The constructor fills every field at once. unbind, allowed once, nulls the same
 * five fields and drops the fragment reference.
 */
package com.calrato.autoline.module.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;

public class HomeAddFragment_ViewBinding implements Unbinder {
  private HomeAddFragment target;

  @UiThread
  public HomeAddFragment_ViewBinding(HomeAddFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from the layout or
    // the view has another type, so a layout change fails at bind time.
    target.one = Utils.findRequiredViewAsType(source, R.id.home_add_info_one, "field 'one'", ImageView.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.home_add_info_record, "field 'record'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.home_add_info_info, "field 'info'", ImageView.class);
    target.used = Utils.findRequiredViewAsType(source, R.id.home_add_info_used, "field 'used'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_add_info_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAddFragment target = this.target;
    // target is cleared before the fields, so a second call finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.one = null;
    target.record = null;
    target.info = null;
    target.used = null;
    target.recyclerView = null;
  }
}
