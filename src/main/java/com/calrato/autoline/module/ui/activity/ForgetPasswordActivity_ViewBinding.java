/*
 * Looks up the reset-password form's views by id and assigns them to the activity, and sends
 * clicks on the commit button and the get-code text to the activity's single onViewClicked(View).
 * Those two views are also kept in this object's own fields, so unbind() can detach their
 * listeners as well as null the activity's fields.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;

/**
 * Binds the reset-password form and routes clicks on the code and submit buttons to onViewClicked.
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View registerView;
  private View getVerifyView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The decor view is searched, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'phoneNumber'", MyClearEditText.class);
    target.verifyNumber = Utils.findRequiredViewAsType(source, R.id.forget_verify, "field 'verifyNumber'", MyClearEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'password'", EditText.class);
    // Found as a plain View first so the same reference can be cast into the field, stored in
    // registerView and given a listener.
    view = Utils.findRequiredView(source, R.id.forget_commit, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.forget_commit, "field 'register'", StateButton.class);
    registerView = view;
    // DebouncingOnClickListener ignores any click on a debounced view that arrives before a task
    // posted by the first click has run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, which has to tell the two views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_getVerify, "field 'getVerify' and method 'onViewClicked'");
    target.getVerify = Utils.castView(view, R.id.forget_getVerify, "field 'getVerify'", TextView.class);
    getVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordClear = Utils.findRequiredViewAsType(source, R.id.forget_passwordClear, "field 'passwordClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.verifyNumber = null;
    target.password = null;
    target.register = null;
    target.getVerify = null;
    target.passwordClear = null;

    // The listeners are removed too, so a late click cannot reach an activity whose fields are
    // already null.
    registerView.setOnClickListener(null);
    registerView = null;
    getVerifyView.setOnClickListener(null);
    getVerifyView = null;
  }
}
