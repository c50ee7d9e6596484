/*
 * Attaches eight view fields of DeliveryActivity to their layout views by resource id, and
 * detaches them in unbind. A view that is absent or of another class makes the binding throw,
 * naming the field. The reference to the activity is held until unbind, which may run only once.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeliveryActivity_ViewBinding implements Unbinder {
  private DeliveryActivity target;

  @UiThread
  public DeliveryActivity_ViewBinding(DeliveryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryActivity_ViewBinding(DeliveryActivity target, View source) {
    this.target = target;

    target.btn1 = Utils.findRequiredViewAsType(source, R.id.delivery_btn1, "field 'btn1'", RadioButton.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.delivery_btn2, "field 'btn2'", RadioButton.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.delivery_btn3, "field 'btn3'", RadioButton.class);
    target.rgp = Utils.findRequiredViewAsType(source, R.id.delivery_rgp, "field 'rgp'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.delivery_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.delivery_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.delivery_city, "field 'city'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.delivery_search, "field 'searchView'", MyClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryActivity target = this.target;
    // A cleared target marks an earlier unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields stay null until it is bound again.
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.rgp = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.city = null;
    target.searchView = null;
  }
}
