package com.calrato.autoline.module.ui.activity;

import android.support.v4.app.Fragment;

import com.calrato.autoline.module.ui.fragment.WaitRecord2Fragment;

/**
 * 委托预约记录：我接的代发货，按状态分页
 */
public class WaitRecord2Activity extends TabPagerActivity {
    private int[] orderStatus = {1, 2, 3, 4, 5, 6};

    public WaitRecord2Activity() {
        super("委托预约记录", "待取件", "待支付", "配送中", "已完成", "已拒收", "已取消");
    }

    @Override
    protected Fragment getPage(int position) {
        return WaitRecord2Fragment.getInstance(orderStatus[position]);
    }
}
