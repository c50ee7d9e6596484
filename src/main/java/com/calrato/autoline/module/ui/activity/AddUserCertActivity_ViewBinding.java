/*
 * Binds the views of the user-certification form into the fields of AddUserCertActivity and clears
 * them again. The one-argument constructor searches the activity's whole window. The two-argument
 * constructor looks up each id under the given root and stores the view into the matching activity
 * field. unbind must be called once after binding; it drops the link to the activity and nulls
 * every field it set.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;

public class AddUserCertActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private AddUserCertActivity target;

  @UiThread
  public AddUserCertActivity_ViewBinding(AddUserCertActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUserCertActivity_ViewBinding(AddUserCertActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is not of the stated class. A layout change that drops or retypes one of these ids
    // therefore fails here, at bind time.
    target.companyName = Utils.findRequiredViewAsType(source, R.id.add_user_cert_companyName, "field 'companyName'", MyClearEditText.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.add_user_cert_area, "field 'area'", LinearLayout.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.add_user_cert_areaTv, "field 'areaTv'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.add_user_cert_address, "field 'address'", MyClearEditText.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.add_user_cert_realName, "field 'realName'", MyClearEditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.add_user_cert_phone, "field 'phone'", MyClearEditText.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_user_cert_imgRecyclerView, "field 'imgRecyclerView'", RecyclerView.class);
    target.frontImg = Utils.findRequiredViewAsType(source, R.id.add_user_cert_frontImg, "field 'frontImg'", ImageView.class);
    target.underImg = Utils.findRequiredViewAsType(source, R.id.add_user_cert_underImg, "field 'underImg'", ImageView.class);
    target.handImg = Utils.findRequiredViewAsType(source, R.id.add_user_cert_handImg, "field 'handImg'", ImageView.class);
    target.img2RecyclerView = Utils.findRequiredViewAsType(source, R.id.add_user_cert_img2RecyclerView, "field 'img2RecyclerView'", RecyclerView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.add_user_cert_commit, "field 'commit'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserCertActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds its form views, and any code that reads
    // these fields after unbind gets null.
    target.companyName = null;
    target.area = null;
    target.areaTv = null;
    target.address = null;
    target.realName = null;
    target.phone = null;
    target.imgRecyclerView = null;
    target.frontImg = null;
    target.underImg = null;
    target.handImg = null;
    target.img2RecyclerView = null;
    target.commit = null;
  }
}
