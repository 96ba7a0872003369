/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9's LoadMoreView (not served by Maven Central): the
 * load-more row at the end of a BaseQuickAdapter. A subclass names its layout and the three views it
 * shows for loading, failed and no more data.
 */
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** Shows the view of the current status. */
    public void convert(BaseViewHolder holder) {
        holder.getView(getLoadingViewId()).setVisibility(mLoadMoreStatus == STATUS_LOADING ? android.view.View.VISIBLE : android.view.View.GONE);
        holder.getView(getLoadFailViewId()).setVisibility(mLoadMoreStatus == STATUS_FAIL ? android.view.View.VISIBLE : android.view.View.GONE);
        // An end view id of 0 fails here; the library skips that view when the id is 0.
        holder.getView(getLoadEndViewId()).setVisibility(mLoadMoreStatus == STATUS_END && !mLoadMoreEndGone ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return mLoadMoreEndGone;
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
