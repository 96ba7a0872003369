package com.sylarix.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.sylarix.module.R;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging of one pull-to-refresh list, shared by {@link BaseAbsActivity} and {@link BaseAbsFragment}:
 * a pull down reloads from page 1, reaching the end of the list loads the next page while fewer rows
 * than the total are shown, and a loaded page fills the adapter, the empty view and the footer.
 */
abstract class ListPaging {

    /**
     * Total rows across all pages. A next page loads only while fewer rows are shown.
     */
    int totalCount;
    View customEmptyView;
    FrameLayout footerContainer;
    View footerView;

    /** The list's adapter (null until the screen sets it). */
    abstract ModelAdapter adapter();

    /** Loads page 1 again. */
    abstract void refresh();

    /** Loads the page after the current one. */
    abstract void nextPage();

    /**
     * Binds the pull and the end of the list to the loads. The empty view is customEmptyView if the
     * page has one; otherwise one is laid over the list. The footer sits in a container so that hiding
     * it leaves no blank row.
     */
    void bind(Context context, PullToRefreshAdapterViewBase<? extends ListView> list, View customEmptyView) {
        listen(list);

        if (customEmptyView == null) {
            // Inflated without a parent, so the layout_ attributes on the layout's root are
            // ignored.
            customEmptyView = LayoutInflater.from(context).inflate(R.layout.base_list_empty, null);
            list.setEmptyView(customEmptyView);
        }
        this.customEmptyView = customEmptyView;
        // Hidden until a load ends with no rows, so it does not show before the first page
        // arrives.
        customEmptyView.setVisibility(View.GONE);

        footerContainer = new FrameLayout(context);
        setFooter(LayoutInflater.from(context).inflate(R.layout.base_list_footer, footerContainer, false));
        footerView.setVisibility(View.GONE);
        // null data and not selectable: the footer cannot be clicked as a row.
        list.getRefreshableView().addFooterView(footerContainer, null, false);
    }

    private <V extends ListView> void listen(PullToRefreshAdapterViewBase<V> list) {
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<V>() {
            @Override
            public void onRefresh(PullToRefreshBase<V> refreshView) {
                refresh();
            }
        });
        list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                ModelAdapter adapter = adapter();
                // size > 0 keeps an empty list from paging, and size < totalCount stops once every
                // row is shown. Example: total 45 with pages of 20 loads more at 20 and at 40, and
                // stops at 45.
                if (adapter != null && adapter.getModels().size() > 0 && adapter.getModels().size() < totalCount) {
                    nextPage();
                }
            }
        });
    }

    void setFooter(View footer) {
        // Only one footer at a time; footerView tracks the view inside the container.
        footerContainer.removeAllViews();
        footerView = footer;
        footerContainer.addView(footer);
    }

    /**
     * Shows a loaded page: a refresh replaces the rows, otherwise they are appended; total is the
     * number of rows on all pages, null counts as no rows. The footer shows, if showFooter, once every
     * row is loaded.
     */
    @SuppressWarnings("unchecked")
    void show(List list, int total, boolean isRefresh, boolean showFooter) {
        ModelAdapter adapter = adapter();
        totalCount = total;
        // Copied, so later changes to the caller's list do not alter the rows shown.
        List rows = list != null ? new ArrayList(list) : new ArrayList();
        if (isRefresh) {
            adapter.getModels().clear();
        } else if (rows.isEmpty()) {
            // a further page with no rows: the rows shown are all there are
            totalCount = adapter.getModels().size();
        }
        adapter.getModels().addAll(rows);
        adapter.notifyDataSetChanged();

        int size = adapter.getModels().size();
        customEmptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        // Example: total 45 with 45 shown shows the footer, and 40 shown hides it. An empty list
        // shows the empty view and no footer.
        footerView.setVisibility(showFooter && size > 0 && size >= totalCount ? View.VISIBLE : View.GONE);
    }
}
