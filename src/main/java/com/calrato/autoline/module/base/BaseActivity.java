/*
 * Base activity that offers a shared title bar helper. On destroy it releases what subclasses may
 * have acquired: OkGo requests tagged with the activity, an EventBus registration and a
 * ButterKnife binding.
 */
package com.calrato.autoline.module.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import butterknife.Unbinder;

/**
 * 所有页面的基类
 */
public class BaseActivity extends FragmentActivity {

    protected Context mContext = this;
    protected BaseHeader header;
    protected Unbinder unbinder;

    /**
     * 通用头部：标题，左侧返回
     */
    protected void baseHeader(String title) {
        header = new BaseHeader(getWindow().getDecorView());
        header.topMenuTitle.setText(title);
        // The left header control closes this activity.
        header.topMenuLeft.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second destroy pass does not unbind twice.
            unbinder = null;
        }
    }
}
