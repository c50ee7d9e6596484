/*
 * Fills one list row per substitute-shipment bean with the merchant name, the phone and a joined
 * address, then picks which of four action or status views to show from the order status string.
 * The agree, upload and pay views are registered as child click targets, so the host receives taps
 * on them through BaseQuickAdapter's item-child-click callback.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.WaitRecord2Entity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe:代发订单列表适配器
 */
public class WaitRecord2Adapter extends BaseQuickAdapter<WaitRecord2Entity.SubstituteShipmentListBean, BaseViewHolder> {

    /**
     * Hands the row layout id and the starting list straight to BaseQuickAdapter. The annotation
     * allows a null list.
     */
    public WaitRecord2Adapter(int layoutResId, @Nullable List<WaitRecord2Entity.SubstituteShipmentListBean> data) {
        super(layoutResId, data);
    }

    /**
     * BaseQuickAdapter calls this for each row it binds. Rows are recycled, so every status branch
     * sets all four views, and no visibility left from an earlier item survives. A status outside
     * "1" to "6" matches no branch and keeps whatever the recycled row last showed.
     */
    @Override
    protected void convert(BaseViewHolder helper, WaitRecord2Entity.SubstituteShipmentListBean item) {
        //商户名称
        helper.setText(R.id.wait_record2_title, item.getBusiness_name());
        //联系电话
        helper.setText(R.id.wait_record2_phone, item.getPhone());
        //收货地址
        helper.setText(R.id.wait_record2_address, item.getProvince() + item.getCity() + item.getArea() + item.getAddress());

        // equals is called on order_status directly, so the status must not be null, or binding
        // throws NullPointerException.
        String order_status = item.getOrder_status();
        // Status "1" shows only the agree button.
        if (order_status.equals("1")) {
            helper.setVisible(R.id.wait_record2_upload, false);
            helper.setVisible(R.id.wait_record2_pay, false);
            helper.setVisible(R.id.wait_record2_agree, true);
            helper.setVisible(R.id.wait_record2_finish, false);
        } else if (order_status.equals("2")) { //2：待支付
            helper.setVisible(R.id.wait_record2_upload, false);
            helper.setVisible(R.id.wait_record2_pay, true);
            // Here the pay view acts as a label showing the waiting-for-payment text rather than
            // as an action.
            helper.setText(R.id.wait_record2_pay, "等待商户支付");
            helper.setVisible(R.id.wait_record2_agree, false);
            helper.setVisible(R.id.wait_record2_finish, false);
        } else if (order_status.equals("3")) {
            helper.setVisible(R.id.wait_record2_upload, true);
            helper.setVisible(R.id.wait_record2_pay, false);
            helper.setVisible(R.id.wait_record2_agree, false);
            helper.setVisible(R.id.wait_record2_finish, false);
        } else if (order_status.equals("4")) {    //4：已完成
            helper.setVisible(R.id.wait_record2_upload, false);
            helper.setVisible(R.id.wait_record2_pay, false);
            helper.setVisible(R.id.wait_record2_finish, true);
            helper.setVisible(R.id.wait_record2_agree, false);
            // Statuses "4", "5" and "6" share the finish view and differ only in the text set on
            // it.
            helper.setText(R.id.wait_record2_finish, "已完成");
        } else if (order_status.equals("5")) {    //5：已拒收
            helper.setVisible(R.id.wait_record2_upload, false);
            helper.setVisible(R.id.wait_record2_pay, false);
            helper.setVisible(R.id.wait_record2_finish, true);
            helper.setVisible(R.id.wait_record2_agree, false);
            helper.setText(R.id.wait_record2_finish, "已拒收");
        } else if (order_status.equals("6")) {    //6：已取消
            helper.setVisible(R.id.wait_record2_upload, false);
            helper.setVisible(R.id.wait_record2_pay, false);
            helper.setVisible(R.id.wait_record2_finish, true);
            helper.setVisible(R.id.wait_record2_agree, false);
            helper.setText(R.id.wait_record2_finish, "已取消");
        }

        // These listeners are added on every bind, including to views hidden above. The finish
        // view gets no listener, so it only displays text.
        helper.addOnClickListener(R.id.wait_record2_agree)
                .addOnClickListener(R.id.wait_record2_upload)
                .addOnClickListener(R.id.wait_record2_pay);
    }
}
