package com.calrato.autoline.module.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrato.autoline.R;
import com.calrato.autoline.module.base.BaseActivity;
import com.calrato.autoline.module.entity.TabEntity;
import com.calrato.autoline.module.ui.fragment.WaitRecord2Fragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 委托预约记录：我接的代发货，按状态分页
 */
public class WaitRecord2Activity extends BaseActivity {
    @BindView(R.id.my_record_tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.my_record_viewPager)
    ViewPager viewPager;

    private String[] tabTitle = {"待取件", "待支付", "配送中", "已完成", "已拒收", "已取消"};
    private int[] orderStatus = {1, 2, 3, 4, 5, 6};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        ButterKnife.bind(this);
        baseHeader("委托预约记录");
        initView();
    }

    private void initView() {
        for (int i = 0; i < tabTitle.length; i++) {
            mTabEntities.add(new TabEntity(tabTitle[i], 0, 0));
            fragments.add(WaitRecord2Fragment.getInstance(orderStatus[i]));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }
}
