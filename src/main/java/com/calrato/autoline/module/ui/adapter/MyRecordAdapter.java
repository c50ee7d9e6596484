/*
 * Binds order records to rows showing the goods picture, the joined goods names, the order total
 * and a set of action views whose text and visibility follow the pay status. Three views share the
 * status display: mine and other act as buttons, and end shows a final label. Rows are recycled,
 * so each status branch sets the visibility of all three views and none keeps a previous row's
 * state.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.RecordEntity;
import com.calrato.autoline.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 1待支付、2待发货、3已发货、4已完成、5已取消 、6退款中、7退款成功、8拒绝退款
 */
public class MyRecordAdapter extends BaseQuickAdapter<RecordEntity.OrderListBean, BaseViewHolder> {
    public MyRecordAdapter(int layoutResId, @Nullable List<RecordEntity.OrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordEntity.OrderListBean item) {
        GlideUtils.loadImage(mContext,item.getGoods_pic(),helper.getView(R.id.item_my_record_img));
        StringBuffer stringBuffer = new StringBuffer();
        // Goods names are appended with no separator, so [A, B] shows as AB; the name list must
        // not be null.
        for (int i = 0; i < item.getGoods_name().size(); i++) {
            stringBuffer.append(item.getGoods_name().get(i));
        }
        helper.setText(R.id.item_my_record_title,stringBuffer);
        // The total follows the ¥ label text, so 99.5 shows as 订单合计金额¥99.5.
        helper.setText(R.id.item_my_record_position,"订单合计金额¥"+item.getOrder_money());
        String pays_status = item.getPay_status();
        // The status is compared as a string with equals, so it must not be null. Status 1 shows
        // two buttons, 取消订单 and 去支付, and hides the end label.
        if (pays_status.equals("1")){
            //                            待支付
            helper.setVisible(R.id.item_my_record_mine,true);
            helper.setText(R.id.item_my_record_mine,"取消订单");
            helper.setText(R.id.item_my_record_other,"去支付");
            helper.setVisible(R.id.item_my_record_other,true);
            helper.setVisible(R.id.item_my_record_end,false);
        }else if (pays_status.equals("2")) {
//                            待发货
            helper.setVisible(R.id.item_my_record_mine, false);
            helper.setText(R.id.item_my_record_end, "待发货");
            helper.setVisible(R.id.item_my_record_other, false);
            helper.setVisible(R.id.item_my_record_end, true);
        }else if (pays_status.equals("3")){
            helper.setVisible(R.id.item_my_record_mine,true);
            helper.setText(R.id.item_my_record_mine, "确认收货");
            helper.setVisible(R.id.item_my_record_other,false);
            helper.setVisible(R.id.item_my_record_end,false);
        } else if (pays_status.equals("4")){
            helper.setVisible(R.id.item_my_record_mine,false);
            helper.setVisible(R.id.item_my_record_end,true);
            helper.setText(R.id.item_my_record_end,"已完成");
            helper.setVisible(R.id.item_my_record_other,false);
        }else if(pays_status.equals("5")){
            helper.setVisible(R.id.item_my_record_mine,false);
            helper.setVisible(R.id.item_my_record_end,true);
            helper.setText(R.id.item_my_record_end,"已取消");
            helper.setVisible(R.id.item_my_record_other,false);
        }else if(pays_status.equals("6")){
            helper.setVisible(R.id.item_my_record_mine,false);
            helper.setVisible(R.id.item_my_record_end,true);
            helper.setText(R.id.item_my_record_end,"退款中");
            helper.setVisible(R.id.item_my_record_other,false);
        }else if(pays_status.equals("7")){
            helper.setVisible(R.id.item_my_record_mine,false);
            helper.setVisible(R.id.item_my_record_end,true);
            helper.setText(R.id.item_my_record_end,"退款成功");
            helper.setVisible(R.id.item_my_record_other,false);
        }else if(pays_status.equals("8")){
            helper.setVisible(R.id.item_my_record_mine,false);
            helper.setVisible(R.id.item_my_record_end,true);
            helper.setText(R.id.item_my_record_end,"拒绝退款");
            helper.setVisible(R.id.item_my_record_other,false);
        }
        // Clicks on either button go to the outer adapter's child-click listener with this row's
        // position.
        helper.addOnClickListener(R.id.item_my_record_mine).addOnClickListener(R.id.item_my_record_other);
    }
}
