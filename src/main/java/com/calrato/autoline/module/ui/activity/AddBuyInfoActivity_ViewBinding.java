/*
 * ButterKnife binding that fills the activity's annotated view fields by resource id and clears
 * them again. The one-argument constructor binds against the window's decor view, and the
 * two-argument one does the lookups, each required and cast to its field's type. unbind nulls
 * every field and works only once per binding.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddBuyInfoActivity_ViewBinding implements Unbinder {
  private AddBuyInfoActivity target;

  @UiThread
  public AddBuyInfoActivity_ViewBinding(AddBuyInfoActivity target) {
    // The decor view is the root, so every content view of the activity can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBuyInfoActivity_ViewBinding(AddBuyInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing from the layout
    // or the view has another type.
    target.cxTv = Utils.findRequiredViewAsType(source, R.id.add_buy_info_cxTv, "field 'cxTv'", TextView.class);
    target.cx = Utils.findRequiredViewAsType(source, R.id.add_buy_info_cx, "field 'cx'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.add_buy_info_flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_buy_info_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.remake = Utils.findRequiredViewAsType(source, R.id.add_buy_info_remake, "field 'remake'", EditText.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.add_buy_info_commit, "field 'commit'", StateButton.class);
    target.pj = Utils.findRequiredViewAsType(source, R.id.add_buy_info_pj, "field 'pj'", MyClearEditText.class);
    target.pjAdd = Utils.findRequiredViewAsType(source, R.id.add_buy_info_pjAdd, "field 'pjAdd'", ImageView.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_buy_info_imgRecyclerView, "field 'imgRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBuyInfoActivity target = this.target;
    // A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields makes any later call hit the check above.
    this.target = null;

    target.cxTv = null;
    target.cx = null;
    target.flowLayout = null;
    target.recyclerView = null;
    target.remake = null;
    target.commit = null;
    target.pj = null;
    target.pjAdd = null;
    target.imgRecyclerView = null;
  }
}
