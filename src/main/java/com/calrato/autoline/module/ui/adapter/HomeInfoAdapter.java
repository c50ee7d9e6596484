/*
 * Binds want-to-buy entries to rows showing the goods name and one picture.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.HomeEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeInfoAdapter extends BaseQuickAdapter<HomeEntity.WantBuyListBean, BaseViewHolder> {
    public HomeInfoAdapter(int layoutResId, @Nullable List<HomeEntity.WantBuyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEntity.WantBuyListBean item) {
        helper.setText(R.id.item_home_info_title,item.getGoods_name());
        // The first content picture is preferred. When the picture list is null or empty, the
        // business cover picture is loaded instead, so a row with pictures [p1, p2] shows p1 and a
        // row with none shows the cover.
        if(item.getContent_pic()!=null && !item.getContent_pic().isEmpty()){
            GlideUtils.loadImage(mContext, item.getContent_pic().get(0), helper.getView(R.id.item_home_info_img));
        }else{
            GlideUtils.loadImage(mContext, item.getUser_business_cover_pic(), helper.getView(R.id.item_home_info_img));
        }
    }
}
