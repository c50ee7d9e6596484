/*
 * Binds car-type entries to rows, each showing a picture loaded through GlideUtils and the car
 * name. BaseQuickAdapter calls convert once for each row as it is shown.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.HotCarTypeEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotCarTypeAdapter extends BaseQuickAdapter<HotCarTypeEntity.CarTypeListBean, BaseViewHolder> {
    public HotCarTypeAdapter(int layoutResId, @Nullable List<HotCarTypeEntity.CarTypeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCarTypeEntity.CarTypeListBean item) {
        GlideUtils.loadImage(mContext,item.getPic(),helper.getView(R.id.item_car_hot_img));
        helper.setText(R.id.item_car_hot_brand,item.getCar_name());
    }
}
