/*
 * Load-more footer for the adapter library's lists. It only supplies this app's layout and the ids
 * of its loading, failed and end views, and the library switches among them.
 */
package app.elsator.view.widget;

import app.elsator.R;

/**
 * 列表底部的加载更多行：加载中、加载失败（点击重试）、没有更多了
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.commission_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.commission_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.commission_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.commission_load_more_end;
    }
}
