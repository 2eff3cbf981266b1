package com.galvevo.kangaroodownload.adapter;

import android.view.View;

/**
 * Page callbacks: onPageRelease reports the page being left, and onPageSelected reports the page
 * taking its place.
 */
public interface OnViewPagerListener {

    /**
     * 初始化完成
     *
     * @param view 滑动后底部的View
     */
    void onInitComplete(View view);

    /**
     * 释放的时候回调
     *
     * @param isNext   是否是下一个, true播放下一个视频, false 播放上一个
     * @param position 正在释放的position
     * @param view     正在释放布局
     */
    void onPageRelease(boolean isNext, int position, View view);

    /**
     * 选中的时候回调
     *
     * @param position 正在选中的position
     * @param isBottom 是否滑动到了底部
     * @param view     正在选中的布局
     */
    void onPageSelected(int position, boolean isBottom, View view);
}
