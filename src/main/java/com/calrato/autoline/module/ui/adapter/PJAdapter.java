/*
 * Shows one row per chosen part with its name, a count, and buttons to raise or lower the count or
 * remove the part. All three button clicks go to the owner's child-click listener.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.PJEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PJAdapter extends BaseQuickAdapter<PJEntity, BaseViewHolder> {
    public PJAdapter(int layoutResId, @Nullable List<PJEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PJEntity item) {
        helper.setText(R.id.item_pj_name, item.getParts_name());
        // Appending an empty string turns the count into a String before it is shown.
        helper.setText(R.id.item_pj_number, item.getBuy_parts_num() + "");
        helper.addOnClickListener(R.id.item_pj_number_add);
        helper.addOnClickListener(R.id.item_pj_number_del);
        helper.addOnClickListener(R.id.item_pj_del);
    }
}
