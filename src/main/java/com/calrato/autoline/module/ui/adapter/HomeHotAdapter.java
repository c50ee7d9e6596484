/*
 * Fills rows of a popular-business list. For each item that BaseQuickAdapter hands to convert, the
 * row gets the business name, a joined line of its business types, its address and a cover image
 * loaded through GlideUtils.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.HomeEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeHotAdapter extends BaseQuickAdapter<HomeEntity.PopularBusinessListBean, BaseViewHolder> {
    public HomeHotAdapter(int layoutResId, @Nullable List<HomeEntity.PopularBusinessListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEntity.PopularBusinessListBean item) {
        helper.setText(R.id.item_home_hot_title,item.getU_name());
        // Only the first entry gets the "主营 " prefix and the last entry gets no trailing "/". A
        // single type gives "主营 X", two give "主营 X/Y"; an empty list leaves the subtitle blank.
        StringBuffer stringBuffer = new StringBuffer();
        // The type list must not be null. Three types A, B and C pass through the first, middle
        // and last branches and give 主营 A/B/C.
        for (int i = 0; i < item.getBusiness_type_name().size(); i++) {
            if (i == 0) {
                stringBuffer.append("主营 " + item.getBusiness_type_name().get(i));
                if (item.getBusiness_type_name().size() > 1) {
                    stringBuffer.append("/");
                }
            } else if (i == item.getBusiness_type_name().size() - 1) {
                stringBuffer.append(item.getBusiness_type_name().get(i));
            } else {
                stringBuffer.append(item.getBusiness_type_name().get(i) + "/");
            }
        }
        // setText takes the StringBuffer directly as a CharSequence.
        helper.setText(R.id.item_home_hot_deputyTitle,stringBuffer);
        helper.setText(R.id.item_home_hot_position,item.getAddress());
        // mContext is the adapter's own context, and the image request uses it.
        GlideUtils.loadImage(mContext,item.getCover_pic(),helper.getView(R.id.item_home_hot_img));
    }
}
