/*
 * Looks up every view of the used-car release form by id and assigns it to the activity: the photo
 * RecyclerView, seven row layouts each paired with a value view, the remake EditText and the
 * commit StateButton. unbind() nulls all seventeen fields in the same order.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.StateButton;

/**
 * Binds the used-car release form: its rows, their inputs, the photo grid and the submit button.
 */
public class ReleaseUsedCarActivity_ViewBinding implements Unbinder {
  private ReleaseUsedCarActivity target;

  @UiThread
  public ReleaseUsedCarActivity_ViewBinding(ReleaseUsedCarActivity target) {
    // The decor view is searched, so the activity's content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseUsedCarActivity_ViewBinding(ReleaseUsedCarActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.release_imgRecyclerView, "field 'recyclerView'", RecyclerView.class);
    // Rows cx, time and city pair with TextViews rather than editable fields, while lc, price,
    // name and phone pair with EditTexts the user types into.
    target.cx = Utils.findRequiredViewAsType(source, R.id.release_cx, "field 'cx'", LinearLayout.class);
    target.cxTv = Utils.findRequiredViewAsType(source, R.id.release_cxTv, "field 'cxTv'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.release_time, "field 'time'", LinearLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.release_timeTv, "field 'timeTv'", TextView.class);
    target.lc = Utils.findRequiredViewAsType(source, R.id.release_lc, "field 'lc'", LinearLayout.class);
    // This lookup requires an EditText; if the view under release_lcTv has another type, binding
    // throws IllegalStateException naming the field.
    target.lcTv = Utils.findRequiredViewAsType(source, R.id.release_lcTv, "field 'lcTv'", EditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.release_price, "field 'price'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.release_priceTv, "field 'priceTv'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.release_city, "field 'city'", LinearLayout.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.release_cityTv, "field 'cityTv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.release_name, "field 'name'", LinearLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.release_nameTv, "field 'nameTv'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.release_phone, "field 'phone'", LinearLayout.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.release_phoneTv, "field 'phoneTv'", EditText.class);
    target.remake = Utils.findRequiredViewAsType(source, R.id.release_remake, "field 'remake'", EditText.class);
    // Each required lookup, this one included, throws if its id is missing from the layout, so the
    // layout must keep all seventeen ids.
    target.commit = Utils.findRequiredViewAsType(source, R.id.release_commit, "field 'commit'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseUsedCarActivity target = this.target;
    // A repeated unbind() throws here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cx = null;
    target.cxTv = null;
    target.time = null;
    target.timeTv = null;
    target.lc = null;
    target.lcTv = null;
    target.price = null;
    target.priceTv = null;
    target.city = null;
    target.cityTv = null;
    target.name = null;
    target.nameTv = null;
    target.phone = null;
    target.phoneTv = null;
    target.remake = null;
    target.commit = null;
  }
}
