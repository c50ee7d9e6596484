/*
 * Base screen that shows one tab per title and one fragment page per tab, and keeps the tab strip
 * and the pager in step. Subclasses pass the header title and the tab titles to the constructor
 * and supply each page through getPage. onCreate sets the layout, binds the views and sets the
 * header, then builds the tabs and pages in initView.
 */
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
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 标签加分页的列表页：标题、标签和每页由子类给出
 */
public abstract class TabPagerActivity extends BaseActivity {
    @BindView(R.id.my_record_tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.my_record_viewPager)
    ViewPager viewPager;

    private final String title;
    private final String[] tabTitle;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * The number of tab titles fixes the number of tabs and pages; an empty list leaves both
     * empty.
     */
    protected TabPagerActivity(String title, String... tabTitle) {
        this.title = title;
        this.tabTitle = tabTitle;
    }

    /**
     * 第 position 个标签的页
     */
    protected abstract Fragment getPage(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        ButterKnife.bind(this);
        baseHeader(title);
        // Must come after ButterKnife.bind, because initView uses the bound tabLayout and
        // viewPager.
        initView();
    }

    private void initView() {
        for (int i = 0; i < tabTitle.length; i++) {
            mTabEntities.add(new TabEntity(tabTitle[i], 0, 0));
            // getPage is called once per tab, in order, during onCreate, so whatever a subclass
            // needs to build a page must be ready by then.
            fragments.add(getPage(i));
        }
        // Pages are built up front and the adapter only hands back the stored instances, so page i
        // always matches tab i.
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
        // Tapping a tab moves the pager, and the page listener below moves the tab back, so
        // swiping and tapping both keep the two in step.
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
