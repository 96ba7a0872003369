package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh for a ListView. The pull header is the list's first header view (not
 * selectable), so the rows of the adapter start at list position 1 plus any headers added later.
 * Reaching the end of the list calls the OnLastItemVisibleListener once for each row count; after
 * {@link #onRefreshComplete()} the same count may call it again.
 */
public abstract class PullToRefreshAdapterViewBase<T extends ListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener onLastItemVisibleListener;
    /** row count at the last call of the listener; 0 when none since the last refresh end */
    private int notifiedItemCount;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        LoadingLayout header = getLoadingLayoutProxy();
        // The header is a list row, so it needs AbsListView params; it starts at the idle height.
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LoadingLayout.IDLE_HEIGHT));
        // Added in the constructor, before any setAdapter, because older Android versions reject
        // header views added after it. It is not selectable and carries no data.
        getRefreshableView().addHeaderView(header, null, false);
        // This is the list's only scroll listener; setting another on the inner list replaces it
        // and stops the last-item calls.
        getRefreshableView().setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.onLastItemVisibleListener = listener;
    }

    /**
     * Lays the view over the list, filling it. Its visibility is left to the caller; while it is
     * not clickable, touches (and pulls) still reach the list underneath.
     */
    public void setEmptyView(View emptyView) {
        // Added after the list in the wrapper FrameLayout, so it is drawn over the list.
        getRefreshableViewWrapper().addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // Resetting the count lets a refresh that returns the same row count trigger the listener
        // again.
        notifiedItemCount = 0;
    }

    @Override
    protected boolean isReadyForPull() {
        T list = getRefreshableView();
        // No children happens only before the first layout; it counts as ready.
        if (list.getChildCount() == 0) {
            return true;
        }
        // Position 0 is the pull header; its top at or below the padding means the list is fully
        // scrolled up.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * The last row counts as reached when the row before the list's last one is on screen (the
     * last one may be a footer).
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts the pull header and any footers. For example, a total of 22, first
        // 15 and 6 visible give 21 >= 21, so the end is reached. With only the pull header (a
        // total of 1), the end counts as reached too.
        boolean lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (lastItemVisible && totalItemCount != notifiedItemCount && onLastItemVisibleListener != null) {
            // Stored before the call, so further onScroll calls with the same count do not repeat
            // it.
            notifiedItemCount = totalItemCount;
            onLastItemVisibleListener.onLastItemVisible();
        }
    }
}
