/*
 * Fragment base that inflates getLayout(), binds views with ButterKnife, and defers data loading
 * until the fragment is both created and actually visible. Three entry points, onActivityCreated,
 * onHiddenChanged and setUserVisibleHint, all funnel into one check. That check calls
 * lazyFetchData and runs initEvent the first time only. On destroy the fragment cancels OkGo
 * requests tagged with it and drops any EventBus registration.
 */
package com.calrato.autoline.module.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * 懒加载的 Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected boolean isLoad;
    private boolean isPrepared;
    private boolean isEventInit;

    protected abstract int getLayout();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, rootView);
        initView(inflater);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are ready from here on; visibility callbacks that arrive earlier are ignored by
        // the isPrepared check.
        isPrepared = true;
        fetchIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        fetchIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchIfVisible();
    }

    private void fetchIfVisible() {
        if (isPrepared && !isHidden() && getUserVisibleHint()) {
            // Runs on every passing check, not just the first, so showing the fragment again
            // reloads its data; isLoad only records that a load has happened.
            lazyFetchData();
            isLoad = true;
            // 首次加载后再注册事件，收到事件时页面已建好
            if (!isEventInit) {
                isEventInit = true;
                initEvent();
            }
        }
    }

    protected void initView(LayoutInflater inflater) {
    }

    protected void initEvent() {
    }

    /**
     * 页面可见时加载数据
     */
    protected void lazyFetchData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blocks loads between view destruction and the next onActivityCreated.
        isPrepared = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
