/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener (the library is not served here): told
 * when the user pulls the content down to refresh it.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
