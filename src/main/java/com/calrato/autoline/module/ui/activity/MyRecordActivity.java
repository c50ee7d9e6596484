/*
 * Builds the order tab pager. The constructor passes the title and six tab labels, and getPage
 * turns a tab index into a status through orderStatus; for example, tab 2 gives status 2. The
 * position must stay below 6.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.v4.app.Fragment;

import com.calrato.autoline.module.ui.fragment.MyRecordFragment;

/**
 * 我的订单：按订单状态分页
 */
public class MyRecordActivity extends TabPagerActivity {
    //0：全部 其余为 pay_status
    private int[] orderStatus = {0, 1, 2, 3, 4, 5};

    public MyRecordActivity() {
        super("我的订单", "全部", "待支付", "待发货", "待收货", "已完成", "已取消");
    }

    @Override
    protected Fragment getPage(int position) {
        return MyRecordFragment.getInstance(orderStatus[position]);
    }
}
