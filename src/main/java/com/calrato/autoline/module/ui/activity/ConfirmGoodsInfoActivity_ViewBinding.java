/*
 * Attaches the twelve view fields of ConfirmGoodsInfoActivity to their layout views by resource
 * id, and detaches them again in unbind. Each lookup requires the view to exist and to be of the
 * stated class; otherwise binding throws an exception that names the field. The binding keeps its
 * reference to the activity until unbind, and unbind may run only once.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ConfirmGoodsInfoActivity_ViewBinding implements Unbinder {
  private ConfirmGoodsInfoActivity target;

  @UiThread
  public ConfirmGoodsInfoActivity_ViewBinding(ConfirmGoodsInfoActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; the
    // activity's onCreate does this before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmGoodsInfoActivity_ViewBinding(ConfirmGoodsInfoActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_address, "field 'address'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_del, "field 'del'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_number, "field 'number'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_add, "field 'add'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_price, "field 'price'", MyClearEditText.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_imgRecyclerView, "field 'imgRecyclerView'", RecyclerView.class);
    target.remake = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_remake, "field 'remake'", EditText.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_commit, "field 'commit'", StateButton.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_cancel, "field 'cancel'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmGoodsInfoActivity target = this.target;
    // A null target marks an earlier unbind: the field is cleared just below, so a second call
    // throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so the activity must not use them until it
    // is bound again.
    target.name = null;
    target.phone = null;
    target.address = null;
    target.flowLayout = null;
    target.del = null;
    target.number = null;
    target.add = null;
    target.price = null;
    target.imgRecyclerView = null;
    target.remake = null;
    target.commit = null;
    target.cancel = null;
  }
}
