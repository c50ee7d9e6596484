/*
 * Fills the eight @BindView fields of UploadGoodsInfoActivity by finding each resource id in a
 * source view and casting it to the field's declared type, and clears them again in unbind. The
 * one-argument constructor takes the activity window's decor view as its source, so it must run
 * after setContentView.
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

public class UploadGoodsInfoActivity_ViewBinding implements Unbinder {
  private UploadGoodsInfoActivity target;

  @UiThread
  public UploadGoodsInfoActivity_ViewBinding(UploadGoodsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadGoodsInfoActivity_ViewBinding(UploadGoodsInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or its view has another
    // type; the quoted field name only goes into that error message.
    target.area = Utils.findRequiredViewAsType(source, R.id.upload_info_area, "field 'area'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.upload_info_address, "field 'address'", TextView.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.upload_info_person, "field 'person'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.upload_info_company, "field 'company'", MyClearEditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.upload_info_number, "field 'number'", MyClearEditText.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.upload_info_imgRecyclerView, "field 'imgRecyclerView'", RecyclerView.class);
    target.remake = Utils.findRequiredViewAsType(source, R.id.upload_info_remake, "field 'remake'", EditText.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.upload_info_commit, "field 'commit'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadGoodsInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once; target is cleared before the fields so that rule holds.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.area = null;
    target.address = null;
    target.person = null;
    target.company = null;
    target.number = null;
    target.imgRecyclerView = null;
    target.remake = null;
    target.commit = null;
  }
}
