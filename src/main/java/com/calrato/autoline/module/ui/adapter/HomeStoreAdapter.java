/*
 * Binds business entries to rows that reuse the popular-business row ids, showing the name, a
 * joined business-type line, the full location and a cover image.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.UserBusinessEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeStoreAdapter extends BaseQuickAdapter<UserBusinessEntity.UserBusinessListBean, BaseViewHolder> {
    public HomeStoreAdapter(int layoutResId, @Nullable List<UserBusinessEntity.UserBusinessListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBusinessEntity.UserBusinessListBean item) {
        helper.setText(R.id.item_home_hot_title,item.getU_name());
        StringBuffer stringBuffer = new StringBuffer();
        // Types are joined with 主营 before the first and / between entries, so two types A and B
        // give 主营 A/B and three give 主营 A/B/C; the type list must not be null.
        for (int i = 0; i < item.getBusiness_type_name().size(); i++) {
            if (i == 0) {
                stringBuffer.append("主营 " + item.getBusiness_type_name().get(i)+"/");
            } else if (i == item.getBusiness_type_name().size() - 1) {
                stringBuffer.append(item.getBusiness_type_name().get(i));
            } else {
                stringBuffer.append(item.getBusiness_type_name().get(i) + "/");
            }
        }
        helper.setText(R.id.item_home_hot_deputyTitle,stringBuffer);
        // The address line joins province, city, area and street address with no separator between
        // them.
        helper.setText(R.id.item_home_hot_position,item.getProvince_name()+item.getCity_name()+item.getArea_name()+item.getAddress());
        GlideUtils.loadImage(mContext,item.getCover_pic(),helper.getView(R.id.item_home_hot_img));
    }
}
