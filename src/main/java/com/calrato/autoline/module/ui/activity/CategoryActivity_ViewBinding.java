/*
 * Assigns the category screen's two RecyclerViews, recyclerView and recyclerView2, by id and
 * clears them on unbind(). Binding needs the content view already set, because the lookups run on
 * the decor view.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;

/**
 * Binds the two category lists (left groups, right items).
 */
public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    // A missing id or a view that is not a RecyclerView makes this throw IllegalStateException.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.category_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.category_recyclerView2, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // A repeated unbind() throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerView2 = null;
  }
}
