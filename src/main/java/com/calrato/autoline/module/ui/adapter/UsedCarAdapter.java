/*
 * Binds one used car listing: its picture, model name, a year and mileage line, price, posting
 * time and full location.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.UsedCarEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.TextViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UsedCarAdapter extends BaseQuickAdapter<UsedCarEntity.SecondhandCarListBean, BaseViewHolder> {
    public UsedCarAdapter(int layoutResId, @Nullable List<UsedCarEntity.SecondhandCarListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UsedCarEntity.SecondhandCarListBean item) {
        GlideUtils.loadImage(mContext, item.getCar_picture(), helper.getView(R.id.item_used_car_img));
        // For example, a listing time of 2018 and a mileage of 3.5 give "2018年|3.5万里".
        helper.setText(R.id.item_used_car_deputyTitle, item.getListing_time() + "年|" + item.getMileage() + "万里");
        helper.setText(R.id.item_used_car_title, item.getCar_vehicle_payment_name());
        helper.setText(R.id.item_used_car_price, item.getPrice() + "元");
        // The struck-out price field is filled from the same price value as the current price.
        helper.setText(R.id.item_used_car_oldPrice, item.getPrice() + "元");
        helper.setText(R.id.item_used_car_time, item.getCreate_time());
        // The province, city, area and address are joined with no separator.
        helper.setText(R.id.item_used_car_city, item.getProvince_name() + item.getCity_name() + item.getArea_name() + item.getAddress());

        //中划线
        TextView textView = helper.getView(R.id.item_used_car_oldPrice) ;
        TextViewUtil.setMidLine(textView);
    }
}
