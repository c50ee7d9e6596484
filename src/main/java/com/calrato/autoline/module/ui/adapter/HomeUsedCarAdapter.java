/*
 * Binds second-hand car entries to rows with a title, a year-and-mileage line, two price texts and
 * a car picture.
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

public class HomeUsedCarAdapter extends BaseQuickAdapter<HomeEntity.SecondhandCarListBean, BaseViewHolder> {
    public HomeUsedCarAdapter(int layoutResId, @Nullable List<HomeEntity.SecondhandCarListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEntity.SecondhandCarListBean item) {
        helper.setText(R.id.item_home_sale_title,item.getCar_vehicle_payment_name());
        // The deputy title joins listing time and mileage with fixed units, so 2018 and 3 give
        // 2018年|3万里.
        helper.setText(R.id.item_home_sale_deputyTitle,item.getListing_time()+"年|"+item.getMileage()+"万里");
        helper.setText(R.id.item_home_sale_price,item.getPrice()+"元");
        helper.setText(R.id.item_home_sale_oldPrice,"新车|"+item.getPrice()+"元");
        // Of the two price views, only the one prefixed 新车| is passed to TextViewUtil.setMidLine.
        TextViewUtil.setMidLine(helper.getView(R.id.item_home_sale_oldPrice));
        GlideUtils.loadImage(mContext,item.getCar_picture(),helper.getView(R.id.item_home_sale_img));
    }
}
