/*
 * Connects the activity's annotated fields to views in a layout and releases them again. The
 * constructors look up each view by id, check that it has the expected type, and assign it to the
 * activity's field. unbind clears every one of those fields so the activity no longer keeps the
 * views, and it may run only once per binding.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class OtherFillGoodsInfoActivity_ViewBinding implements Unbinder {
    private OtherFillGoodsInfoActivity target;

    @UiThread
    public OtherFillGoodsInfoActivity_ViewBinding(OtherFillGoodsInfoActivity target) {
        // With no root view given, the activity window's decor view is searched, so this covers
        // the views set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherFillGoodsInfoActivity_ViewBinding(OtherFillGoodsInfoActivity target, View source) {
        this.target = target;

        // A view that is missing or of another type makes the lookup throw; the quoted field name
        // appears in that error message.
        target.name = Utils.findRequiredViewAsType(source, R.id.other_fill_goods_info_name, "field 'name'", MyClearEditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.other_fill_goods_info_phone, "field 'phone'", MyClearEditText.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.other_fill_goods_info_address, "field 'address'", MyClearEditText.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.other_fill_goods_info_flowLayout, "field 'flowLayout'", TagFlowLayout.class);
        target.del = Utils.findRequiredViewAsType(source, R.id.other_fill_goods_info_del, "field 'del'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.other_fill_goods_info_number, "field 'number'", TextView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.other_fill_goods_info_add, "field 'add'", TextView.class);
        target.remake = Utils.findRequiredViewAsType(source, R.id.other_fill_goods_info_remake, "field 'remake'", EditText.class);
        target.commit = Utils.findRequiredViewAsType(source, R.id.other_fill_goods_info_commit, "field 'commit'", StateButton.class);
        target.cityTv = Utils.findRequiredViewAsType(source, R.id.other_fill_goods_info_cityTv, "field 'cityTv'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.other_fill_goods_info_city, "field 'city'", LinearLayout.class);
    }

    /**
     * Subclasses that override unbind must still call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        OtherFillGoodsInfoActivity target = this.target;
        // A second call finds target already null and throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before its fields, so after this the binding holds
        // nothing from the activity.
        this.target = null;

        // Nulling each field drops the activity's references to the views; any later use of these
        // fields in the activity will see null.
        target.name = null;
        target.phone = null;
        target.address = null;
        target.flowLayout = null;
        target.del = null;
        target.number = null;
        target.add = null;
        target.remake = null;
        target.commit = null;
        target.cityTv = null;
        target.city = null;
    }
}
