/*
 * Binds the twelve views of the used-car detail screen to fields of UsedCarDetailActivity and
 * clears them again. The constructor looks up each view by id under a root view, and unbind
 * releases every reference. Unbind works once per binding instance, since it nulls target first
 * and a second call throws.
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

import cn.bingoogolapple.bgabanner.BGABanner;

import com.calrato.autoline.R;

public class UsedCarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private UsedCarDetailActivity target;

  @UiThread
  public UsedCarDetailActivity_ViewBinding(UsedCarDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout; the activity must already have its content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsedCarDetailActivity_ViewBinding(UsedCarDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing under
    // source or the view is not of the requested class, so a layout change fails here instead of
    // as a later null.
    target.banner = Utils.findRequiredViewAsType(source, R.id.used_car_detail_banner, "field 'banner'", BGABanner.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.used_car_detail_title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.used_car_detail_price, "field 'price'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.used_car_detail_oldPrice, "field 'oldPrice'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.used_car_detail_phone, "field 'phone'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.used_car_detail_time, "field 'time'", TextView.class);
    target.lc = Utils.findRequiredViewAsType(source, R.id.used_car_detail_lc, "field 'lc'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.used_car_detail_address, "field 'address'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.used_car_detail_content, "field 'content'", TextView.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.used_car_detail_call, "field 'call'", LinearLayout.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.used_car_detail_buy, "field 'buy'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.used_car_detail_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedCarDetailActivity target = this.target;
    // Reading target into a local and nulling the field before clearing the views makes a second
    // call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.title = null;
    target.price = null;
    target.oldPrice = null;
    target.phone = null;
    target.time = null;
    target.lc = null;
    target.address = null;
    target.content = null;
    target.call = null;
    target.buy = null;
    target.rv = null;
  }
}
