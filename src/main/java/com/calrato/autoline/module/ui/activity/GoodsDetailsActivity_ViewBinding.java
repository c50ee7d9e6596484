/*
 * Binds the goods details screen. The constructor finds eight views by resource ID under a root
 * view and stores each one, cast to its expected type, into the activity's fields. unbind later
 * sets those same fields back to null. Construction must happen after the layout is inflated, and
 * unbind may run only once per binding; a second call fails.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  private GoodsDetailsActivity target;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // With no root given, the search starts at the window's decor view. The activity must
    // therefore have called setContentView first, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is of another class, and the quoted text
    // names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.produce_detail_banner, "field 'banner'", BGABanner.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.produce_detail_title, "field 'title'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.produce_detail_flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.produce_detail_price, "field 'price'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.produce_detail_content, "field 'content'", TextView.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.produce_detail_call, "field 'call'", LinearLayout.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.produce_detail_buy, "field 'buy'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.produce_detail_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    // Clearing the target before the fields makes the binding one-shot: a repeated unbind sees
    // null here and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.title = null;
    target.flowLayout = null;
    target.price = null;
    target.content = null;
    target.call = null;
    target.buy = null;
    target.rv = null;
  }
}
