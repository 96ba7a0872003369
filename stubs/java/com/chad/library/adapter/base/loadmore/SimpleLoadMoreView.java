/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9's SimpleLoadMoreView (not served by Maven Central):
 * the load-more row a BaseQuickAdapter uses unless it is given another. Its layout is the app's
 * res/layout/share_load_more.xml.
 */
package com.chad.library.adapter.base.loadmore;

import app.elsator.R;

public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.share_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
