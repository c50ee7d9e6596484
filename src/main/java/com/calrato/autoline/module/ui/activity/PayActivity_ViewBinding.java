/*
 * Looks up each of PayActivity's thirteen bound views by id in a root view and assigns it to the
 * matching package-private field. unbind later clears them all. Construction fails if any view is
 * missing or has the wrong type.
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

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // The decor view holds content only after setContentView, so this constructor must run
        // after the layout is set, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of the wrong class; the
        // quoted field description appears in that error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.confirm_record_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.confirm_record_content, "field 'content'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.confirm_record_img, "field 'img'", ImageView.class);
        target.allPrice = Utils.findRequiredViewAsType(source, R.id.confirm_record_allPrice, "field 'allPrice'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.confirm_record_price, "field 'price'", TextView.class);
        target.wxPay = Utils.findRequiredViewAsType(source, R.id.confirm_record_wxPay, "field 'wxPay'", StateButton.class);
        target.aliPay = Utils.findRequiredViewAsType(source, R.id.confirm_record_aliPay, "field 'aliPay'", StateButton.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.pay_name, "field 'name'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.pay_address, "field 'address'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.pay_phone, "field 'phone'", TextView.class);
        target.juanTv = Utils.findRequiredViewAsType(source, R.id.confirm_record_juan, "field 'juanTv'", TextView.class);
        target.addressLinear = Utils.findRequiredViewAsType(source, R.id.pay_addressLinear, "field 'addressLinear'", LinearLayout.class);
        target.juanLinear = Utils.findRequiredViewAsType(source, R.id.confirm_record_juanLinear, "field 'juanLinear'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of silently repeating. Nulling
        // every field drops the activity's references to the views.
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;
        target.img = null;
        target.allPrice = null;
        target.price = null;
        target.wxPay = null;
        target.aliPay = null;
        target.name = null;
        target.address = null;
        target.phone = null;
        target.juanTv = null;
        target.addressLinear = null;
        target.juanLinear = null;
    }
}
