/*
 * Wires twelve view fields of a FillGoodsInfoActivity to views in its layout, and later clears
 * them. A constructor looks up each view by id under a root view and assigns it to the matching
 * field. unbind() then drops the activity reference and sets every one of those fields back to
 * null. unbind() is meant to be called once per binding, because a second call throws.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FillGoodsInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held only between binding and unbind(), and null afterwards; that null is how a repeated
     * unbind() is detected.
     */
    private FillGoodsInfoActivity target;

    @UiThread
    public FillGoodsInfoActivity_ViewBinding(FillGoodsInfoActivity target) {
        // Uses the window's decor view as the search root, so the ids are found anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FillGoodsInfoActivity_ViewBinding(FillGoodsInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing under source or
        // the view is not of the expected class. A layout change that drops or retypes one of
        // these views therefore fails here, at bind time.
        target.name = Utils.findRequiredViewAsType(source, R.id.fill_goods_info_name, "field 'name'", MyClearEditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.fill_goods_info_phone, "field 'phone'", MyClearEditText.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.fill_goods_info_address, "field 'address'", MyClearEditText.class);
        target.del = Utils.findRequiredViewAsType(source, R.id.fill_goods_info_del, "field 'del'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.fill_goods_info_number, "field 'number'", TextView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.fill_goods_info_add, "field 'add'", TextView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.fill_goods_info_flowLayout, "field 'flowLayout'", TagFlowLayout.class);
        target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.fill_goods_info_imgRecyclerView, "field 'imgRecyclerView'", RecyclerView.class);
        target.commit = Utils.findRequiredViewAsType(source, R.id.fill_goods_info_commit, "field 'commit'", StateButton.class);
        target.remake = Utils.findRequiredViewAsType(source, R.id.fill_goods_info_remake, "field 'remake'", EditText.class);
        target.cityTv = Utils.findRequiredViewAsType(source, R.id.fill_goods_info_cityTv, "field 'cityTv'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.fill_goods_info_city, "field 'city'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FillGoodsInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields means a repeat call hits the check
        // above instead of running again.
        this.target = null;

        // Nulling each view field lets the activity drop its references to the view hierarchy.
        target.name = null;
        target.phone = null;
        target.address = null;
        target.del = null;
        target.number = null;
        target.add = null;
        target.flowLayout = null;
        target.imgRecyclerView = null;
        target.commit = null;
        target.remake = null;
        target.cityTv = null;
        target.city = null;
    }
}
