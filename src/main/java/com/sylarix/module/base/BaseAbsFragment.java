package com.sylarix.module.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylarix.module.R;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;

import java.util.List;

/**
 * Fragment built around one paged pull-to-refresh list, the view with id
 * pull_to_refresh_adapter_view in its layout; it works as {@link BaseAbsActivity} does.
 */
public abstract class BaseAbsFragment<T extends PullToRefreshAdapterViewBase<? extends ListView>> extends BaseFragment
        implements AdapterView.OnItemClickListener {

    protected T pullToRefreshAdapterViewBase;
    protected ModelAdapter adapter;
    /** the page being loaded, from 1 */
    protected int indexPage = 1;

    private int pageSize = 20;
    /**
     * Starts true, matching the first load that initData makes.
     */
    private boolean isDrawDown = true;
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
            // Moved before the load, so onDataPrepare reads the new page from getIndexPage().
            indexPage++;
            getData(false);
        }
    };

    protected abstract void onDataPrepare(boolean isRefresh);

    /**
     * Row view of the default adapter made by {@link #initAdapter()}; position indexes the models.
     */
    protected abstract View onGetView(int position, View convertView, ViewGroup parent);

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        super.initView();
        // Unchecked cast: the layout's view must be of this fragment's T.
        pullToRefreshAdapterViewBase = (T) findViewById(R.id.pull_to_refresh_adapter_view);
        // Runs while onCreateView builds the view, so getActivity() is attached. The footer goes
        // in before any adapter is set.
        paging.bind(getActivity(), pullToRefreshAdapterViewBase, findViewById(R.id.custom_empty_view));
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
        // Set on every load, so isDrawDown() tells a refresh from a next page until the next
        // getData.
        isDrawDown = isRefresh;
        onDataPrepare(isRefresh);
    }

    /**
     * Whether the load in progress (or the last one) is a refresh from page 1.
     */
    public boolean isDrawDown() {
        return isDrawDown;
    }

    /**
     * Default adapter: one row per model, drawn by {@link #onGetView}.
     */
    public void initAdapter() {
        initAdapter(new U1CityAdapter<Object>(getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return onGetView(position, convertView, parent);
            }
        });
    }

    public void initAdapter(ModelAdapter adapter) {
        this.adapter = adapter;
        // Any ModelAdapter works here, because paging only uses getModels() and
        // notifyDataSetChanged.
        pullToRefreshAdapterViewBase.setAdapter(adapter);
    }

    /**
     * Shows a loaded page: a refresh replaces the rows, otherwise they are appended; total is the
     * number of rows on all pages. null counts as no rows.
     */
    protected void executeOnLoadDataSuccess(List list, int total, boolean isRefresh) {
        // Unlike the activity, nothing here turns the "no more" footer off.
        paging.show(list, total, isRefresh, true);
        executeOnLoadFinish();
    }

    /**
     * Ends a load, whether it brought rows or not: closes the pull header and the loading bar.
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

    /**
     * Number of rows in the adapter (0 before it is set).
     */
    public int getCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        // Takes effect on the next load that reads getPageSize(). Rows already loaded are not
        // paged again.
        this.pageSize = pageSize;
    }

    /**
     * @param colorRes a colour resource
     */
    public void setFooterViewBgColor(int colorRes) {
        paging.footerContainer.setBackgroundResource(colorRes);
    }
}
