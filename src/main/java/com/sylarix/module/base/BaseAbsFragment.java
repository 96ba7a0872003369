package com.sylarix.module.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.sylarix.module.R;
import com.sylarix.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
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
    private int totalCount;
    private boolean isDrawDown = true;
    private View customEmptyView;
    private FrameLayout footerContainer;
    private View footerView;

    protected abstract void onDataPrepare(boolean isRefresh);

    /**
     * Row view of the default adapter made by {@link #initAdapter()}; position indexes the models.
     */
    protected abstract View onGetView(int position, View convertView, ViewGroup parent);

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        super.initView();
        pullToRefreshAdapterViewBase = (T) findViewById(R.id.pull_to_refresh_adapter_view);
        PullToRefreshAdapterViewBase<? extends ListView> list = pullToRefreshAdapterViewBase;
        bindList(list);

        customEmptyView = findViewById(R.id.custom_empty_view);
        if (customEmptyView == null) {
            customEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.f3bases_list_empty, null);
            pullToRefreshAdapterViewBase.setEmptyView(customEmptyView);
        }
        customEmptyView.setVisibility(View.GONE);

        // The footer sits in a container so that hiding it leaves no blank row.
        footerContainer = new FrameLayout(getActivity());
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.f3bases_list_footer, footerContainer, false);
        footerContainer.addView(footerView);
        footerView.setVisibility(View.GONE);
        pullToRefreshAdapterViewBase.getRefreshableView().addFooterView(footerContainer, null, false);
    }

    private <V extends ListView> void bindList(PullToRefreshAdapterViewBase<V> list) {
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<V>() {
            @Override
            public void onRefresh(PullToRefreshBase<V> refreshView) {
                getData(true);
            }
        });
        list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (adapter != null && adapter.getModels().size() > 0 && adapter.getModels().size() < totalCount) {
                    indexPage++;
                    getData(false);
                }
            }
        });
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
        pullToRefreshAdapterViewBase.setAdapter(adapter);
    }

    /**
     * Shows a loaded page: a refresh replaces the rows, otherwise they are appended; total is the
     * number of rows on all pages. null counts as no rows.
     */
    @SuppressWarnings("unchecked")
    protected void executeOnLoadDataSuccess(List list, int total, boolean isRefresh) {
        totalCount = total;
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
        footerView.setVisibility(size > 0 && size >= totalCount ? View.VISIBLE : View.GONE);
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
        this.pageSize = pageSize;
    }

    /**
     * @param colorRes a colour resource
     */
    public void setFooterViewBgColor(int colorRes) {
        footerContainer.setBackgroundResource(colorRes);
    }
}
