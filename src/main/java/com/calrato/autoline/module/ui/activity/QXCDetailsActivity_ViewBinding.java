/*
 * Finds each of the seven views the repair-shop detail screen uses by its id, casts it to the
 * expected type and stores it in the matching field of the activity. unbind sets all those fields
 * back to null, so the activity no longer holds the views.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.calrato.autoline.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class QXCDetailsActivity_ViewBinding implements Unbinder {
  private QXCDetailsActivity target;

  @UiThread
  public QXCDetailsActivity_ViewBinding(QXCDetailsActivity target) {
    // The decor view of the activity's window is the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QXCDetailsActivity_ViewBinding(QXCDetailsActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when a view is missing or has the
    // wrong type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.qxc_details_banner, "field 'banner'", BGABanner.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.qxc_details_address, "field 'address'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.qxc_details_avatar, "field 'img'", ImageView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.qxc_details_position, "field 'position'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.qxc_details_content, "field 'content'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.qxc_details_flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.qxc_details_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QXCDetailsActivity target = this.target;
    // target is cleared before the fields are, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.address = null;
    target.img = null;
    target.position = null;
    target.content = null;
    target.flowLayout = null;
    target.rv = null;
  }
}
