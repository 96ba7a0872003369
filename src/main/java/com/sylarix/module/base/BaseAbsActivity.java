package com.sylarix.module.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylarix.module.R;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;

import java.util.List;

/**
 * Screen built around one paged pull-to-refresh list, the view with id
 * pull_to_refresh_adapter_view in the page layout. Pages are loaded by {@link #onDataPrepare(boolean)}
 * (page {@link #getIndexPage()} of {@link #getPageSize()} rows), which hands the rows to
 * {@link #executeOnLoadDataSuccess(List, int, boolean)}. The first page loads in initData; a pull
 * down reloads from page 1, and reaching the end of the list loads the next page while fewer rows
 * than the total are shown.
 * <p>
 * The empty view is the page's custom_empty_view if it has one; otherwise one is laid over the list
 * (an image image_nogoods above a text textNoneData). It shows after a load that leaves no rows.
 * Below the rows a footer ("没有更多了") shows once every row is loaded.
 */
public abstract class BaseAbsActivity<T extends PullToRefreshAdapterViewBase<? extends ListView>> extends BaseActivity
        implements AdapterView.OnItemClickListener {

    /**
     * Set in initView from the page layout; null before initView runs.
     */
    protected T pullToRefreshAdapterViewBase;
    /**
     * Null until initAdapter (or a subclass) sets it; while it is null, reaching the end of the
     * list loads nothing.
     */
    protected ModelAdapter adapter;
    /** the page being loaded, from 1 */
    protected int indexPage = 1;

    private int pageSize = 20;
    private boolean showHeadViewOrFootView = true;
    private final ListPaging paging = new ListPaging() {
        @Override
        ModelAdapter adapter() {
            return adapter;
        }

        @Override
        void refresh() {
            getData(true);
        }

        @Override
        void nextPage() {
            // The page number moves before the load, so onDataPrepare reads the new page from
            // getIndexPage(). Example: total 45 with 40 rows shown after page 2 means reaching the
            // end loads page 3.
            indexPage++;
            getData(false);
        }
    };

    protected abstract void onDataPrepare(boolean isRefresh);

    /**
     * Row view of the default adapter made by {@link #initAdapter()}; position indexes getModels().
     */
    protected abstract View onGetView(int position, View convertView, ViewGroup parent);

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        super.initView();
        // Unchecked cast: the view in the layout must be of the T this screen is declared with, or
        // using the field throws ClassCastException.
        pullToRefreshAdapterViewBase = (T) findViewById(R.id.pull_to_refresh_adapter_view);
        // The footer goes into the list here, before initAdapter sets the adapter. On Android
        // before 4.4, ListView only accepts a footer added before setAdapter.
        paging.bind(this, pullToRefreshAdapterViewBase, findViewById(R.id.custom_empty_view));
    }

    /**
     * Loads page 1.
     */
    @Override
    public void initData() {
        super.initData();
        getData(true);
    }

    /**
     * A refresh starts again from page 1; otherwise the current indexPage is loaded.
     */
    public void getData(boolean isRefresh) {
        if (isRefresh) {
            indexPage = 1;
        }
        onDataPrepare(isRefresh);
    }

    /**
     * Default adapter: one row per model, drawn by {@link #onGetView}.
     */
    public void initAdapter() {
        adapter = new U1CityAdapter<Object>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return onGetView(position, convertView, parent);
            }
        };
        pullToRefreshAdapterViewBase.setAdapter(adapter);
    }

    /**
     * Shows a loaded page: a refresh replaces the rows, otherwise they are appended; total is the
     * number of rows on all pages. null counts as no rows.
     */
    protected void executeOnLoadDataSuccess(List list, int total, boolean isRefresh) {
        // The footer shows only while showHeadViewOrFootView is on. The empty view follows the row
        // count either way.
        paging.show(list, total, isRefresh, showHeadViewOrFootView);
        executeOnLoadFinish();
    }

    /**
     * Ends a load, whether it brought rows or not: closes the pull header and the loading view.
     */
    protected void executeOnLoadFinish() {
        pullToRefreshAdapterViewBase.onRefreshComplete();
        stopLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public T getPullToRefreshAdapterViewBase() {
        return pullToRefreshAdapterViewBase;
    }

    public ModelAdapter getAdapter() {
        return adapter;
    }

    public List getModels() {
        return adapter.getModels();
    }

    public View getCustomEmptyView() {
        return paging.customEmptyView;
    }

    /**
     * The total passed with the last loaded page, or the rows shown once a further page brought none.
     */
    public int getTotalCount() {
        return paging.totalCount;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public void setIndexPage(int indexPage) {
        this.indexPage = indexPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Replaces the footer view below the rows.
     */
    public void setFooter(View footer) {
        paging.setFooter(footer);
    }

    public void setFooterVisible(int visibility) {
        // Acts on the view placed by setFooter. The container keeps its place in the list.
        paging.footerView.setVisibility(visibility);
    }

    /**
     * @param colorRes a colour resource
     */
    public void setFooterViewBgColor(int colorRes) {
        paging.footerContainer.setBackgroundResource(colorRes);
    }

    /**
     * Whether the "no more" footer shows under a fully loaded list (on by default).
     */
    public void setShowHeadViewOrFootView(boolean show) {
        this.showHeadViewOrFootView = show;
        if (!show) {
            // Turning it back on shows nothing until the next loaded page sets the footer again.
            paging.footerView.setVisibility(View.GONE);
        }
    }
}
