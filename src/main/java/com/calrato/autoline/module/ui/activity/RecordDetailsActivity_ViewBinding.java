/*
 * Connects each bound field of RecordDetailsActivity to its view by id and clears those fields on
 * unbind. The one-argument constructor searches the activity's decor view. Each lookup fails if
 * the id is missing or the view has the wrong type, and the failure message names the field.
 * unbind works once per binding; a second call throws because target is already null.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.StateButton;

public class RecordDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind has run; the check in unbind relies on this to reject a second call.
   */
  private RecordDetailsActivity target;

  @UiThread
  public RecordDetailsActivity_ViewBinding(RecordDetailsActivity target) {
    // Searches the whole window's view tree, so any view in the activity's layout can be found by
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDetailsActivity_ViewBinding(RecordDetailsActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or is
    // not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.record_details_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.record_details_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.record_details_address, "field 'address'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.record_details_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.record_details_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.record_details_content, "field 'content'", TextView.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.record_details_allPrice, "field 'allPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.record_details_price, "field 'price'", TextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.record_details_commit, "field 'commit'", StateButton.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.record_details_cancel, "field 'cancel'", StateButton.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.record_details_ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above instead of nulling
    // fields again.
    this.target = null;

    target.name = null;
    target.phone = null;
    target.address = null;
    target.img = null;
    target.title = null;
    target.content = null;
    target.allPrice = null;
    target.price = null;
    target.commit = null;
    target.cancel = null;
    target.ll = null;
  }
}
