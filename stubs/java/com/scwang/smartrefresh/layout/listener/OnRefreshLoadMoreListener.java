/*
 * Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (the library is not served here):
 * one listener for both refresh and load more.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
