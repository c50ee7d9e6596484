/*
 * Connects StoreDetailsActivity's @BindView fields to views. The constructor looks up each id
 * under a source view and casts the result to the field's type, and unbind sets every field back
 * to null. The one-argument constructor uses the activity window's decor view as the source. A
 * binder can be unbound once; a second call throws IllegalStateException.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.calrato.autoline.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class StoreDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are being bound; it is set to null by unbind, which marks the bindings
   * as cleared.
   */
  private StoreDetailsActivity target;

  @UiThread
  public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target) {
    // The decor view is the root of the window, so any id from the content view set in onCreate
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the quoted field when the id is
    // missing or the view has a different type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.store_details_banner, "field 'banner'", BGABanner.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.store_details_address, "field 'address'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.store_details_avatar, "field 'img'", ImageView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.store_details_position, "field 'position'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.store_details_content, "field 'content'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.store_details_flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.store_details_collect, "field 'collect'", LinearLayout.class);
    target.store = Utils.findRequiredViewAsType(source, R.id.store_details_store, "field 'store'", LinearLayout.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.store_details_call, "field 'call'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.store_details_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the null check above.
    this.target = null;

    target.banner = null;
    target.address = null;
    target.img = null;
    target.position = null;
    target.content = null;
    target.flowLayout = null;
    target.collect = null;
    target.store = null;
    target.call = null;
    target.rv = null;
  }
}
