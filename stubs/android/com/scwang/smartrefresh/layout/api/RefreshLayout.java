/*
 * Declares only three of the library interface's many methods.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (that version is not served).
 */
public interface RefreshLayout {
    ViewGroup getLayout();

    void finishRefresh();

    void finishLoadmore();
}
