/*
 * Turns a linear RecyclerView into a pager. A PagerSnapHelper settles each scroll on one item, and
 * the listener hears three things: the first laid-out child, once; the snapped item each time
 * scrolling goes idle, with whether it is the last; and each child that detaches, tagged with the
 * direction of the last scroll. The listener must be set before the first layout, or the first
 * call is missed.
 */
package com.galvevo.kangaroodownload.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that pages one whole item at a time and reports the pages to its
 * OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    /**
     * Set on the first onInitComplete, so that call fires once per manager.
     */
    private boolean initComplete;
    /**
     * The last scroll distance: positive while moving on to the next page.
     */
    private int drift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (listener != null) {
                    // drift >= 0 reports the page as left forwards, including when no scroll has
                    // happened yet and drift is still 0.
                    listener.onPageRelease(drift >= 0, getPosition(view), view);
                }
            }
        });
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Waits for a layout that has children, so an empty adapter delays the call until items
        // arrive.
        if (!initComplete && listener != null && getChildCount() > 0) {
            initComplete = true;
            listener.onInitComplete(getChildAt(0));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The view the snap helper would settle on, or null when there are no children.
        View view = snapHelper.findSnapView(this);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null && view != null) {
            int position = getPosition(view);
            // isBottom is true only at the last position: position 9 of 10 items.
            listener.onPageSelected(position, position == getItemCount() - 1, view);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before scrolling, so a child detached during this scroll reports its direction.
        // A positive dy moves towards later items.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
