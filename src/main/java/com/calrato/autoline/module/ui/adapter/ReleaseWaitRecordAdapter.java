/*
 * Lists shipment records with the person, full address, goods list and courier info. The
 * order_status decides which of three status views (pay, cancel, finish) show and what text they
 * carry. The pay and cancel views report clicks to the owner as child clicks.
 */
package com.calrato.autoline.module.ui.adapter;

import android.support.annotation.Nullable;

import com.calrato.autoline.R;
import com.calrato.autoline.module.entity.WaitRecord2Entity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReleaseWaitRecordAdapter extends BaseQuickAdapter<WaitRecord2Entity.SubstituteShipmentListBean, BaseViewHolder> {
    public ReleaseWaitRecordAdapter(int layoutResId, @Nullable List<WaitRecord2Entity.SubstituteShipmentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaitRecord2Entity.SubstituteShipmentListBean item) {
        helper.setText(R.id.item_release_wait_record_name, item.getPerson());
        // The address parts are joined with no separator, so province, city, area and street run
        // together as one string.
        helper.setText(R.id.item_release_wait_record_address,item.getProvince()+item.getCity()+item.getArea()+item.getAddress());
        helper.setText(R.id.item_release_wait_record_info, item.getList_of_goods());
        helper.setText(R.id.item_release_wait_record_person, item.getExpress_person_info());

        //状态(0待接件 1待取件 2去支付 3配送中 4已完成 5已拒收 6已取消)
        String order_status = item.getOrder_status();
        // Statuses 0 to 3 use the pay view as a text label, and only status 2 gives it the action
        // text. A status outside 0 to 6 changes none of the three views, so the row keeps what it
        // last showed.
        if (order_status.equals("0")) {
            helper.setVisible(R.id.item_release_wait_record_pay, true);
            helper.setVisible(R.id.item_release_wait_record_cancel, true);
            helper.setVisible(R.id.item_release_wait_record_finish, false);
            helper.setText(R.id.item_release_wait_record_pay, "等待接件");
        } else if (order_status.equals("1")) {
            helper.setVisible(R.id.item_release_wait_record_pay, true);
            helper.setVisible(R.id.item_release_wait_record_cancel, true);
            helper.setVisible(R.id.item_release_wait_record_finish, false);
            helper.setText(R.id.item_release_wait_record_pay, "等待取件");
        } else if (order_status.equals("2")) {
            helper.setVisible(R.id.item_release_wait_record_pay, true);
            helper.setVisible(R.id.item_release_wait_record_cancel, true);
            helper.setVisible(R.id.item_release_wait_record_finish, false);
            helper.setText(R.id.item_release_wait_record_pay, "去支付");
        } else if (order_status.equals("3")) {
            helper.setVisible(R.id.item_release_wait_record_pay, true);
            helper.setVisible(R.id.item_release_wait_record_cancel, false);
            helper.setVisible(R.id.item_release_wait_record_finish, false);
            helper.setText(R.id.item_release_wait_record_pay, "配送中");
        } else if (order_status.equals("4")) {
            helper.setVisible(R.id.item_release_wait_record_pay, false);
            helper.setVisible(R.id.item_release_wait_record_cancel, false);
            helper.setVisible(R.id.item_release_wait_record_finish, true);
            helper.setText(R.id.item_release_wait_record_finish, "已完成");
        } else if (order_status.equals("5")) {
            helper.setVisible(R.id.item_release_wait_record_pay, false);
            helper.setVisible(R.id.item_release_wait_record_cancel, false);
            helper.setVisible(R.id.item_release_wait_record_finish, true);
            helper.setText(R.id.item_release_wait_record_finish, "已拒收");
        } else if (order_status.equals("6")) {
            helper.setVisible(R.id.item_release_wait_record_pay, false);
            helper.setVisible(R.id.item_release_wait_record_cancel, false);
            helper.setVisible(R.id.item_release_wait_record_finish, true);
            helper.setText(R.id.item_release_wait_record_finish, "已取消");

        }

        // Both clicks are registered for every status, so the owner's handler also receives pay
        // taps when that view only shows a label such as 配送中.
        helper.addOnClickListener(R.id.item_release_wait_record_cancel);
        helper.addOnClickListener(R.id.item_release_wait_record_pay);
    }
}
