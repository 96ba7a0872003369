/*
 * Base fragment that wires a RecyclerView and a RefreshLayout into paged loading. Subclasses call
 * setupRecyclerView with their adapter, implement loadData to fetch the page given by getPage, and
 * hand the results back through onDataLoaded. Pull-to-refresh resets the page to 1 and the
 * adapter's load-more callback increments it, both then calling loadData. onDataLoaded replaces
 * the list on page 1 and appends otherwise, using the total count to decide whether more pages
 * remain.
 */
package app.elsator.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.elsator.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.module.refresh.RefreshLayout;

import java.util.Collection;
import java.util.List;

/**
 * 描述：封装RecycleView实现下来刷新上拉加载的Fragment
 */
public abstract class BasePullToRefreshAndLoadMoreFragment<T> extends ToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private BaseQuickAdapter adapter;
    /**
     * 1-based page counter shared by refresh, load-more and onDataLoaded; nothing here lowers it
     * after a failed load, so subclasses use setPage for that.
     */
    private int page = 1;
    private int pageSize = 20;

    /**
     * Must run after the fragment's view is inflated and before any onDataLoaded call, since it
     * looks both widgets up from view and assigns the adapter field that onDataLoaded uses.
     */
    public void setupRecyclerView(BaseQuickAdapter adapter) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);

        // 1、创建
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getActivity());
        }
        // 2、设置
        recyclerView.setLayoutManager(layoutManager);

        // 添加分隔符
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        adapter.openLoadAnimation(1);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        adapter.setOnLoadMoreListener(this, recyclerView);
        // Reads back the adapter just set on the RecyclerView, so the field holds the instance
        // passed in; load-more is then switched off until the first onDataLoaded call, so
        // scrolling cannot request page 2 before page 1 has arrived.
        this.adapter = (BaseQuickAdapter) recyclerView.getAdapter();


        // 有头部件的时候需要处理
        if (getHeaderCount() != 0) {
            // Header rows are excluded from the load animation.
            this.adapter.setNotDoAnimationCount(getHeaderCount());
        }

        // 数据加载完成之前不让上拉加载生效
        this.adapter.setEnableLoadMore(false);

        refreshLayout.setmRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, so the following onDataLoaded
                // replaces the list instead of appending.
                page = 1;
                loadData();
            }
        });
    }

    public int getHeaderCount() {
        return 0;
    }

    /**
     * Starts the first load, with the page at 1 unless setPage changed it beforehand.
     */
    @Override
    public void initData() {
        super.initData();
        loadData();
    }

    /**
     * 创建LayoutManager，默认是 {@link LinearLayoutManager}
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    /**
     * 创建分隔符
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * 如果添加了header的数据要注意判断是否 <pre>page == 1 && headerCount != 0</pre>
     * 设置数据
     *
     * @param data  本页数据
     * @param count 数据总数
     */
    public void onDataLoaded(List<T> data, int count) {

        // 标记缓数据加载完成，上拉加载functionable
        adapter.setEnableLoadMore(true);

        // On page 1 the count is not consulted; disableLoadMoreIfNotFullPage decides from whether
        // the list fills the screen instead.
        if (page == 1) {
            //结束刷新
            adapter.setNewData(data);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            refreshLayout.finishRefresh(true);
        } else {
            // 防止可能出现的数组为空的情况
            if (CollectionUtils.isNotEmpty(data))
                adapter.addData((Collection) data);

            // 设置上拉加载更多
            if (page * pageSize < count) {
                // Reached when page * pageSize is below count: with pageSize 20 and count 45, page
                // 2 gives 40 < 45 so more pages remain, while page 3 gives 60 and takes the
                // loadMoreEnd branch.
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before loadData so the subclass fetches the next page by reading
        // getPage.
        page++;
        loadData();
    }

    /**
     * 加载数据
     */
    public abstract void loadData();

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }
}
