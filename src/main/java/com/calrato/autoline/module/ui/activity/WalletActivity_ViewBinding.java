/*
 * Connects WalletActivity's amount and password inputs, its submit button and its balance text to
 * their views, and clears them on unbind. The one-argument constructor searches the window's decor
 * view, so the content view must be set first.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;

/**
 * Binds the withdrawal form and the balance text.
 */
public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view has a different
    // class, so the layout and the field types must match.
    target.price = Utils.findRequiredViewAsType(source, R.id.wallet_price, "field 'price'", MyClearEditText.class);
    target.psd = Utils.findRequiredViewAsType(source, R.id.wallet_psd, "field 'psd'", MyClearEditText.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.wallet_commit, "field 'commit'", StateButton.class);
    target.myPrice = Utils.findRequiredViewAsType(source, R.id.wallet_myPrice, "field 'myPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // Unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.psd = null;
    target.commit = null;
    target.myPrice = null;
  }
}
