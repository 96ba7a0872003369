/*
 * Puts a PinnedHeaderListView inside the pull-to-refresh frame of PullToRefreshAdapterViewBase,
 * which calls createRefreshableView to get the list it wraps.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;

/**
 * Pull-to-refresh around a PinnedHeaderListView (a list of SectionedBaseAdapter sections).
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase<PinnedHeaderListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderListView createRefreshableView(Context context) {
        PinnedHeaderListView listView = new PinnedHeaderListView(context);
        // The list takes the platform's android.R.id.list id, so a findViewById lookup for that id
        // finds this list.
        listView.setId(android.R.id.list);
        return listView;
    }
}
