/*
 * Assigns the main screen's fragment container FrameLayout and bottom CommonTabLayout by id, and
 * nulls them in unbind(). Binding reads the decor view, so it must follow setContentView.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binds the fragment container and the bottom tab row.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing from the layout or belongs to a view of
    // another type.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.main_frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tabLayout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind() hits this null check and throws.
    this.target = null;

    target.frameLayout = null;
    target.tabLayout = null;
  }
}
