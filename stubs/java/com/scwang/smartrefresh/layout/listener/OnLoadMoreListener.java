/*
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener (the library is not served here): told
 * when the user pulls up at the end of the content to load more.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
