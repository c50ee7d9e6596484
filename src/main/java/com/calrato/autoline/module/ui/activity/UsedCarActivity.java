/*
 * Two-tab used-car screen; the tab position indexes types, so tab 0 opens UsedCarFragment with
 * type 1 and tab 1 opens it with type 2.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.v4.app.Fragment;

import com.calrato.autoline.module.ui.fragment.UsedCarFragment;

/**
 * 二手车：普通二手车和残值二手车两页
 */
public class UsedCarActivity extends TabPagerActivity {
    //1：普通二手车 2：残值二手车
    private int[] types = {1, 2};

    public UsedCarActivity() {
        super("二手车", "普通二手车", "残值二手车");
    }

    @Override
    protected Fragment getPage(int position) {
        return UsedCarFragment.getInstance(types[position]);
    }
}
