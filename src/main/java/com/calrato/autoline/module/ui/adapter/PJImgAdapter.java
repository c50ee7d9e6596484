/*
 * Shows the chosen pictures plus an add tile, marked by isAdd. The add tile loads a bundled image,
 * while the other entries load the picture in content.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.PJImgEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PJImgAdapter extends BaseQuickAdapter<PJImgEntity, BaseViewHolder> {
    public PJImgAdapter(int layoutResId, @Nullable List<PJImgEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PJImgEntity item) {
        // The delete button's visibility is set in both branches, so a recycled row never keeps
        // the state of the entry it showed before.
        if (item.isAdd()) {
            helper.setVisible(R.id.item_add_buy_info_del, false);
            GlideUtils.loadImage(mContext, R.mipmap.buy_info_img_add, helper.getView(R.id.item_add_buy_info_img));
        } else {
            helper.setVisible(R.id.item_add_buy_info_del, true);
            GlideUtils.loadImage(mContext, item.getContent(),helper.getView(R.id.item_add_buy_info_img));
        }
        // The delete click is registered on every row. On the add tile the button is hidden.
        helper.addOnClickListener(R.id.item_add_buy_info_del);
    }
}
