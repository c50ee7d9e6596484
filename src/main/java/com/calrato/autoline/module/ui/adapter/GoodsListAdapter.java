/*
 * Binds goods entries to list rows. BaseQuickAdapter calls convert for each row being shown, and
 * convert fills that row's title, price and cover image from the item.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.GoodsListEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsListEntity.GoodsListBean, BaseViewHolder> {
    public GoodsListAdapter(int layoutResId, @Nullable List<GoodsListEntity.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListEntity.GoodsListBean item) {
        helper.setText(R.id.item_store_list_title,item.getGoods_name());
        // The price gets the 元 suffix appended, so a value of 15 shows as 15元.
        helper.setText(R.id.item_store_list_price,item.getPresent_price()+"元");
        // Clicks on the buy button go to the adapter's child-click listener together with the row
        // position.
        helper.addOnClickListener(R.id.item_store_list_buy);
        GlideUtils.loadImage(mContext, item.getGoods_cover_pic(), helper.getView(R.id.item_store_list_img));
    }
}
