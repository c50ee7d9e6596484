/*
 * Binds consultation entries to rows showing a nickname, the message content and an avatar.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.MyConsultEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyConsultAdapter extends BaseQuickAdapter<MyConsultEntity.RoomNumberListBean, BaseViewHolder> {
    public MyConsultAdapter(int layoutResId, @Nullable List<MyConsultEntity.RoomNumberListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyConsultEntity.RoomNumberListBean item) {
        // BaseViewHolder's setText returns the holder itself, so the two text assignments chain in
        // one statement.
        helper.setText(R.id.item_my_consult_name,item.getNick_name())
                .setText(R.id.item_my_consult_content,item.getContent());
        // The avatar goes through GlideUtils using the adapter's context, after both texts are
        // set.
        GlideUtils.loadImage(mContext,item.getHead_img(),helper.getView(R.id.item_my_consult_avatar));
    }
}
