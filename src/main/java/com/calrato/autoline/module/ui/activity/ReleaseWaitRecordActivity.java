/*
 * Builds the booking-record tab pager with seven tabs. getPage passes orderStatus[position] to
 * ReleaseWaitRecordFragment, so the first tab, 待接件, gets status 0 and the last gets 6.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.v4.app.Fragment;

import com.calrato.autoline.module.ui.fragment.ReleaseWaitRecordFragment;

/**
 * 登记预约记录：我发布的代发货，按状态分页
 */
public class ReleaseWaitRecordActivity extends TabPagerActivity {
    private int[] orderStatus = {0, 1, 2, 3, 4, 5, 6};

    public ReleaseWaitRecordActivity() {
        super("登记预约记录", "待接件", "待取件", "待支付", "配送中", "已完成", "已拒收", "已取消");
    }

    @Override
    protected Fragment getPage(int position) {
        return ReleaseWaitRecordFragment.getInstance(orderStatus[position]);
    }
}
