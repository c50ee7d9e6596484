/*
 * Fills each address row with its name, phone and address, and registers the delete and edit
 * buttons as child click targets.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.AddressEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressEntity.HarvestAddressListBean, BaseViewHolder> {

    public AddressAdapter(int layoutResId, @Nullable List<AddressEntity.HarvestAddressListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity.HarvestAddressListBean item) {
        helper.setText(R.id.address_title, item.getName())
                .setText(R.id.address_phone, item.getPhone())
                .setText(R.id.address_address, item.getAddress())
                .addOnClickListener(R.id.address_del)
                .addOnClickListener(R.id.address_edit);
    }
}
