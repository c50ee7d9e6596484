/*
 * Lists image strings and binds each one into the row's item_details_img view through GlideUtils.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 详情图片列表，每行一张图片
 */
public class DetailsImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DetailsImgAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item string goes to GlideUtils.loadImage unchanged, and the row layout must contain
        // item_details_img.
        GlideUtils.loadImage(mContext, item, helper.getView(R.id.item_details_img));
    }
}
