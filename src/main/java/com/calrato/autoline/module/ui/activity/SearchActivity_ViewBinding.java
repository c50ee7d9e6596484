/*
 * Looks up the search screen's views by id (the cancel text, search box, hot-tag area, refresh
 * layout and result list), assigns them to the activity, and routes clicks on the cancel text to
 * onViewClicked(View). The cancel view is also held in cancelView so unbind() can remove its
 * listener.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the search box, hot tags and result list, and routes clicks on search_cancel to onViewClicked.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View cancelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View so the same reference can be cast into cancel, stored in cancelView
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.search_cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores clicks that arrive before a task posted by the first click
    // has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_searchView, "field 'searchView'", MyClearEditText.class);
    target.hotLinear = Utils.findRequiredViewAsType(source, R.id.search_hotLinear, "field 'hotLinear'", LinearLayout.class);
    // The field hotFlowLayout is bound to id search_hotRecycler, and the view there must be a
    // TagFlowLayout or binding throws IllegalStateException.
    target.hotFlowLayout = Utils.findRequiredViewAsType(source, R.id.search_hotRecycler, "field 'hotFlowLayout'", TagFlowLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.search_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.searchView = null;
    target.hotLinear = null;
    target.hotFlowLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // The listener is detached as well, so a late click cannot call onViewClicked after the
    // activity's fields are null.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
