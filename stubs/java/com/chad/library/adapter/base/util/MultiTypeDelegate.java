/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9's MultiTypeDelegate (not served by Maven Central):
 * given to BaseQuickAdapter.setMultiTypeDelegate, it tells each item's view type and the layout of
 * each type.
 */
package com.chad.library.adapter.base.util;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    protected abstract int getItemType(T t);

    public final int getLayoutId(int viewType) {
        // Unregistered types give 0, not the library's TYPE_NOT_FOUND.
        return layouts.get(viewType);
    }

    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
