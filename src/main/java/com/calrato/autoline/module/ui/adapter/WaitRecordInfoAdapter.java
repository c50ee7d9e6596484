/*
 * Fills a detail row from a substitute-shipment bean with the merchant name, the creation date
 * formatted as year-month-day, the goods list, a labelled full address and a cover image loaded
 * through GlideUtils. The agree view is registered as a child click target for the host.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.WaitRecord2Entity;
import com.calrato.autoline.utils.GlideUtils;
import com.calrato.autoline.utils.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe:等待接单详情列表适配器
 */
public class WaitRecordInfoAdapter extends BaseQuickAdapter<WaitRecord2Entity.SubstituteShipmentListBean, BaseViewHolder> {

    public WaitRecordInfoAdapter(int layoutResId, @Nullable List<WaitRecord2Entity.SubstituteShipmentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaitRecord2Entity.SubstituteShipmentListBean item) {
        helper.setText(R.id.item_wait_record_info_userName, item.getBusiness_name());
        // create_time goes through Long.parseLong, so it must be a numeric string. An empty or
        // non-numeric value throws NumberFormatException while the row binds.
        helper.setText(R.id.item_wait_record_info_time, "发布时间:" + TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.parseLong(item.getCreate_time())));
        helper.setText(R.id.item_wait_record_info_content, item.getList_of_goods());
        helper.setText(R.id.item_wait_record_info_address, "收货地址:" + item.getProvince() + item.getCity() + item.getArea() + item.getAddress());
        // mContext is the context BaseQuickAdapter keeps for its rows. The avatar view is found
        // through the holder, so it is cached per row.
        GlideUtils.loadImage(mContext, item.getCover_pic(), helper.getView(R.id.item_wait_record_info_avatar));
        helper.addOnClickListener(R.id.item_wait_record_info_agree);
    }
}
