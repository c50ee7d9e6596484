/*
 * Connects WalletPsdActivity's five view fields (the two password inputs, the code input, the code
 * label and the submit button) to their views by id, and clears them on unbind.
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

public class WalletPsdActivity_ViewBinding implements Unbinder {
  private WalletPsdActivity target;

  @UiThread
  public WalletPsdActivity_ViewBinding(WalletPsdActivity target) {
    // Starting from the decor view means the lookup works only after the layout is set, which
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletPsdActivity_ViewBinding(WalletPsdActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout that drops one of these ids breaks binding at once.
    target.newPsd = Utils.findRequiredViewAsType(source, R.id.wallet_pas_new_psd, "field 'newPsd'", MyClearEditText.class);
    target.confirmPsd = Utils.findRequiredViewAsType(source, R.id.wallet_pas_confirm_psd, "field 'confirmPsd'", MyClearEditText.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.wallet_pas_verify, "field 'verify'", MyClearEditText.class);
    target.getVerify = Utils.findRequiredViewAsType(source, R.id.wallet_pas_getVerify, "field 'getVerify'", TextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.wallet_pas_commit, "field 'commit'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletPsdActivity target = this.target;
    // Throws on a repeated unbind; after the first one, target is null and the activity's fields
    // no longer hold views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPsd = null;
    target.confirmPsd = null;
    target.verify = null;
    target.getVerify = null;
    target.commit = null;
  }
}
