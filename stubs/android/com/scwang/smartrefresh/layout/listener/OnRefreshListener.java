package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.0.x: called when the content is pulled down at its top.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
