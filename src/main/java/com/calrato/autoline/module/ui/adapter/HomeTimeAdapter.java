/*
 * Binds promotion goods to rows showing the name, original price, current price and cover image.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.HomeEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.TextViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeTimeAdapter extends BaseQuickAdapter<HomeEntity.PromotionGoodsListBean, BaseViewHolder> {
    public HomeTimeAdapter(int layoutResId, @Nullable List<HomeEntity.PromotionGoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEntity.PromotionGoodsListBean item) {
        helper.setText(R.id.item_home_time_title,item.getGoods_name());
        // Both prices get the 元 suffix, and the original price goes in the deputy-title view, so
        // 100 and 80 show as 100元 and 80元.
        helper.setText(R.id.item_home_time_deputyTitle,item.getOriginal_price()+"元");
        helper.setText(R.id.item_home_time_price,item.getPresent_price()+"元");
        // TextViewUtil.setMidLine is applied only to the original-price view, never to the current
        // price.
        TextViewUtil.setMidLine(helper.getView(R.id.item_home_time_deputyTitle));
        GlideUtils.loadImage(mContext,item.getGoods_cover_pic(),helper.getView(R.id.item_home_time_img));
    }
}
