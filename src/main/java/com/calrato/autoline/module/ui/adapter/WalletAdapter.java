/*
 * Fills wallet log rows with a summary of the change amount and the balance after it, a signed
 * amount, a formatted date and the description.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.WalletListEntity;
import com.calrato.autoline.utils.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe:钱包列表适配器
 */
public class WalletAdapter extends BaseQuickAdapter<WalletListEntity.WalletLogListBean, BaseViewHolder> {

    public WalletAdapter(int layoutResId, @Nullable List<WalletListEntity.WalletLogListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletListEntity.WalletLogListBean item) {
        helper.setText(R.id.item_put_content, "提现总金额" + item.getChange_amount() + "元 | 提现后余额:" + item.getAfter_amount() + "元");
        // Type "1" prefixes the amount with a plus sign and type "2" with a minus sign. Any other
        // type sets no price text, so the row keeps the price it showed before. getChange_type
        // must not return null.
        if (item.getChange_type().equals("1")) {
            helper.setText(R.id.item_put_price, "+" + item.getChange_amount() + "元");
        } else if (item.getChange_type().equals("2")) {
            helper.setText(R.id.item_put_price, "-" + item.getChange_amount() + "元");
        }
        // time is parsed as a long before formatting, so it must be a numeric string or binding
        // throws NumberFormatException.
        helper.setText(R.id.item_put_time, TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.parseLong(item.getTime())));
        helper.setText(R.id.item_put_dis, item.getDescription());
    }
}
