/*
 * Connects LoginActivity's @BindView fields to their views and clears them again. The constructor
 * looks up each id in a source view and casts it to the field's type; if an id is missing or has
 * the wrong type, ButterKnife throws and names the field. unbind nulls every field so the activity
 * stops holding its views.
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
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.flyco.tablayout.CommonTabLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'back'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.login_tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'phone'", MyClearEditText.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.login_verify, "field 'verify'", MyClearEditText.class);
    target.getVerify = Utils.findRequiredViewAsType(source, R.id.login_getVerify, "field 'getVerify'", TextView.class);
    target.verifyLinear = Utils.findRequiredViewAsType(source, R.id.login_verifyLinear, "field 'verifyLinear'", LinearLayout.class);
    target.psd = Utils.findRequiredViewAsType(source, R.id.login_psd, "field 'psd'", MyClearEditText.class);
    target.forgetPsd = Utils.findRequiredViewAsType(source, R.id.login_forgetPsd, "field 'forgetPsd'", TextView.class);
    target.psdLinear = Utils.findRequiredViewAsType(source, R.id.login_psdLinear, "field 'psdLinear'", LinearLayout.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.login_agreement, "field 'agreement'", TextView.class);
    target.privateAgreement = Utils.findRequiredViewAsType(source, R.id.private_agreement, "field 'privateAgreement'", TextView.class);
    target.wxLogin = Utils.findRequiredViewAsType(source, R.id.login_wxLogin, "field 'wxLogin'", LinearLayout.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.login_commit, "field 'commit'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are reset, so this binding no longer holds the
    // activity even while the fields below are being nulled.
    this.target = null;

    target.back = null;
    target.tabLayout = null;
    target.phone = null;
    target.verify = null;
    target.getVerify = null;
    target.verifyLinear = null;
    target.psd = null;
    target.forgetPsd = null;
    target.psdLinear = null;
    target.agreement = null;
    target.privateAgreement = null;
    target.wxLogin = null;
    target.commit = null;
  }
}
