/*
 * Binds 23 view fields of HomeFragment to ids in its layout and clears them on unbind. They run
 * from the city row and search box through the banner, refresh layout, four lists, scroll
 * container, shortcut rows and two images. Every lookup is required, so the constructor throws if
 * the layout lacks any id or gives it a different view type. unbind may run once: it drops the
 * fragment reference and nulls the same 23 fields.
 */
package com.calrato.autoline.module.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.calrato.autoline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null afterwards marks the binding as
   * cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The string passed with each lookup names the field, for example "field 'city'", and appears
    // in the exception message when that view is missing or mistyped.
    target.city = Utils.findRequiredViewAsType(source, R.id.home_city, "field 'city'", LinearLayout.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.home_cityTv, "field 'cityTv'", TextView.class);
    target.hotMore = Utils.findRequiredViewAsType(source, R.id.home_hot_more, "field 'hotMore'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'search'", TextView.class);
    // saleMore is looked up by tv_sale_more while the other fields use ids starting with home_, so
    // renaming ids by that prefix in the layout would miss this one.
    target.saleMore = Utils.findRequiredViewAsType(source, R.id.tv_sale_more, "field 'saleMore'", TextView.class);
    // BGABanner and SmartRefreshLayout come from outside libraries, so the layout must declare
    // those same classes for the type check to pass.
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_headBanner, "field 'banner'", BGABanner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The four RecyclerView fields are only looked up here; no adapter or layout manager is set on
    // them by this class.
    target.timeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_time_recyclerView, "field 'timeRecyclerView'", RecyclerView.class);
    target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_hot_recyclerView, "field 'hotRecyclerView'", RecyclerView.class);
    target.infoRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_info_recyclerView, "field 'infoRecyclerView'", RecyclerView.class);
    target.saleRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_sale_recyclerView, "field 'saleRecyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_scrollView, "field 'scrollView'", NestedScrollView.class);
    // The eight head fields from headCar through headJuan, plus certLinear, are all LinearLayouts
    // and are only assigned here; no click listener is attached by this class.
    target.headCar = Utils.findRequiredViewAsType(source, R.id.home_head_car, "field 'headCar'", LinearLayout.class);
    target.headZh = Utils.findRequiredViewAsType(source, R.id.home_head_zh, "field 'headZh'", LinearLayout.class);
    target.headNumber = Utils.findRequiredViewAsType(source, R.id.home_head_number, "field 'headNumber'", LinearLayout.class);
    target.headInfo = Utils.findRequiredViewAsType(source, R.id.home_head_info, "field 'headInfo'", LinearLayout.class);
    target.certLinear = Utils.findRequiredViewAsType(source, R.id.home_certLinear, "field 'certLinear'", LinearLayout.class);
    target.headQxc = Utils.findRequiredViewAsType(source, R.id.home_head_qxc, "field 'headQxc'", LinearLayout.class);
    target.headUsedCar = Utils.findRequiredViewAsType(source, R.id.home_head_used_car, "field 'headUsedCar'", LinearLayout.class);
    target.headIntegral = Utils.findRequiredViewAsType(source, R.id.home_head_integral, "field 'headIntegral'", LinearLayout.class);
    target.headJuan = Utils.findRequiredViewAsType(source, R.id.home_head_juan, "field 'headJuan'", LinearLayout.class);
    target.gg1 = Utils.findRequiredViewAsType(source, R.id.home_gg1, "field 'gg1'", ImageView.class);
    target.gg2 = Utils.findRequiredViewAsType(source, R.id.home_gg2, "field 'gg2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so the fields can still be cleared after this.target is set to
    // null.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This clearing list must match the lookups above field for field; a field bound but left out
    // here would keep its view after unbind.
    target.city = null;
    target.cityTv = null;
    target.hotMore = null;
    target.search = null;
    target.saleMore = null;
    target.banner = null;
    target.refreshLayout = null;
    target.timeRecyclerView = null;
    target.hotRecyclerView = null;
    target.infoRecyclerView = null;
    target.saleRecyclerView = null;
    target.scrollView = null;
    target.headCar = null;
    target.headZh = null;
    target.headNumber = null;
    target.headInfo = null;
    target.certLinear = null;
    target.headQxc = null;
    target.headUsedCar = null;
    target.headIntegral = null;
    target.headJuan = null;
    target.gg1 = null;
    target.gg2 = null;
  }
}
