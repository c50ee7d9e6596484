/*
 * Looks up the address form's views by id after the layout is set and assigns them to the
 * activity's fields; unbind() reverses this so the activity no longer holds its views.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;

/**
 * Binds the address form's fields and the area row.
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Searches the window's decor view, so setContentView must already have run or every lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted string names the field in that message.
    target.area = Utils.findRequiredViewAsType(source, R.id.add_address_area, "field 'area'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.add_address_name, "field 'name'", MyClearEditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.add_address_phone, "field 'phone'", MyClearEditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.add_address_address, "field 'address'", MyClearEditText.class);
    // The field named city receives the area row LinearLayout, while area is a TextView.
    target.city = Utils.findRequiredViewAsType(source, R.id.add_address_areaLinear, "field 'city'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind() fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.city = null;
  }
}
