package com.sylarix.module.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout with its own listener type: a swipe down calls
 * {@link OnRefreshListener#onRefresh()}, and the caller ends the spinner with
 * {@link #finishRefresh(boolean)} once the data is in (or the request failed).
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the given listener in the support library's own listener type, so callers depend only
     * on RefreshLayout.OnRefreshListener. Calling this again replaces the earlier listener.
     */
    public void setmRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * Stops the spinner whether the refresh succeeded or not; the flag only says which.
     */
    public void finishRefresh(boolean success) {
        setRefreshing(false);
    }
}
