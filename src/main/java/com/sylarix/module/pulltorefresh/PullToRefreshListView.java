package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView; declared in layouts like any view, the inner ListView is made here.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        // The platform list id lets findViewById(android.R.id.list) reach the inner list, and lets
        // the list save its state, since a view saves its state only when it has an id.
        listView.setId(android.R.id.list);
        return listView;
    }
}
