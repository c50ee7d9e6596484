/*
 * Binds OneWantBuyOfferActivity's three views: the constructor finds each required view by id in
 * the source view and assigns it to the activity field, and unbind clears those fields again.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.StateButton;

public class OneWantBuyOfferActivity_ViewBinding implements Unbinder {
  private OneWantBuyOfferActivity target;

  @UiThread
  public OneWantBuyOfferActivity_ViewBinding(OneWantBuyOfferActivity target) {
    // Uses the activity window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneWantBuyOfferActivity_ViewBinding(OneWantBuyOfferActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes findRequiredViewAsType throw, naming the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.one_want_buy_offer_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.one_want_buy_offer_cancel, "field 'cancel'", StateButton.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.one_want_buy_offer_commit, "field 'commit'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneWantBuyOfferActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cancel = null;
    target.commit = null;
  }
}
