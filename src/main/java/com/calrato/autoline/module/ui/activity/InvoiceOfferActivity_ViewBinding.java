/*
 * Binds the invoice quote screen. The constructor looks up six views by resource ID under a root
 * view and stores each one, cast to its declared type, into InvoiceOfferActivity's fields; unbind
 * nulls them again. The activity binds right after setContentView, which the decor-view lookup
 * needs.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.flyco.tablayout.CommonTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class InvoiceOfferActivity_ViewBinding implements Unbinder {
  private InvoiceOfferActivity target;

  @UiThread
  public InvoiceOfferActivity_ViewBinding(InvoiceOfferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceOfferActivity_ViewBinding(InvoiceOfferActivity target, View source) {
    this.target = target;

    // A missing ID or a view of another type throws at once, naming the field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.invoice_tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.invoice_flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.invoice_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.invoice_cancel, "field 'cancel'", StateButton.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.invoice_commit, "field 'commit'", StateButton.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.invoice_price, "field 'price'", MyClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceOfferActivity target = this.target;
    // A second unbind finds the target already cleared and throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.flowLayout = null;
    target.recyclerView = null;
    target.cancel = null;
    target.commit = null;
    target.price = null;
  }
}
