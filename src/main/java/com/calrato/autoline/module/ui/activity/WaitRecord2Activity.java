/*
 * Six-tab list of delivery orders grouped by status, where tab i loads WaitRecord2Fragment with
 * orderStatus[i]. It also shows a link on the right of the header that opens
 * WaitRecordInfoActivity.
 */
package com.calrato.autoline.module.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calrato.autoline.module.ui.fragment.WaitRecord2Fragment;
import com.calrato.autoline.utils.JumpUtil;

/**
 * 委托预约记录：我接的代发货，按状态分页
 */
public class WaitRecord2Activity extends TabPagerActivity {
    /**
     * Indexed by tab position and kept in the same order as the six tab titles, so the third tab
     * (配送中) uses status 3.
     */
    private int[] orderStatus = {1, 2, 3, 4, 5, 6};

    public WaitRecord2Activity() {
        super("委托预约记录", "待取件", "待支付", "配送中", "已完成", "已拒收", "已取消");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The header is changed only after super.onCreate, which has already set the layout and
        // called baseHeader.
        super.onCreate(savedInstanceState);
        header.topMenuRight.setText("代发货信息");
        header.topMenuRight.setTextColor(Color.parseColor("#0B4DFF"));
        header.topMenuRight.setTextSize(14);
        header.topMenuRight.setVisibility(View.VISIBLE);
        header.topMenuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.jump(mContext, WaitRecordInfoActivity.class);
            }
        });
    }

    @Override
    protected Fragment getPage(int position) {
        return WaitRecord2Fragment.getInstance(orderStatus[position]);
    }
}
