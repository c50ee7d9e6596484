/*
 * Looks up the six bank-binding form views by id under a root view and stores them into
 * BindBankActivity's fields, then clears them on unbind. The one-argument constructor uses the
 * window's decor view as that root, so it can reach every view in the activity's layout.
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

public class BindBankActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, then becomes null.
   */
  private BindBankActivity target;

  @UiThread
  public BindBankActivity_ViewBinding(BindBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBankActivity_ViewBinding(BindBankActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has a different class.
    // The layout must therefore keep all six ids with these exact types.
    target.person = Utils.findRequiredViewAsType(source, R.id.bind_bank_person, "field 'person'", MyClearEditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.bind_bank_name, "field 'name'", MyClearEditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.bind_bank_number, "field 'number'", MyClearEditText.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.bind_bank_verify, "field 'verify'", MyClearEditText.class);
    target.getVerify = Utils.findRequiredViewAsType(source, R.id.bind_bank_getVerify, "field 'getVerify'", TextView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.bind_bank_commit, "field 'commit'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBankActivity target = this.target;
    // A second unbind throws instead of being ignored; target is cleared first so this check
    // catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, the activity no longer references its form views, and reading these fields
    // after unbind yields null.
    target.person = null;
    target.name = null;
    target.number = null;
    target.verify = null;
    target.getVerify = null;
    target.commit = null;
  }
}
