/*
 * Looks up the four views BuyRecordActivity uses by resource id and stores them in its fields,
 * then clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view. findRequiredViewAsType fails when an id is absent or the view has a different type.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BuyRecordActivity_ViewBinding implements Unbinder {
  private BuyRecordActivity target;

  @UiThread
  public BuyRecordActivity_ViewBinding(BuyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyRecordActivity_ViewBinding(BuyRecordActivity target, View source) {
    this.target = target;

    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.buy_record_flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.buy_record_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.buy_record_commit, "field 'commit'", StateButton.class);
    target.remake = Utils.findRequiredViewAsType(source, R.id.buy_record_remake, "field 'remake'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyRecordActivity target = this.target;
    // unbind works once; a second call throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so any later unbind reaches the check above.
    this.target = null;

    target.flowLayout = null;
    target.recyclerView = null;
    target.commit = null;
    target.remake = null;
  }
}
