/*
 * Caches a list item's child views on the item view itself, so a recycled convertView is not
 * searched again with findViewById. The cache is a SparseArray keyed by view id and stored as a
 * tag under view_holder_tag. get creates the cache on first use, and findView and find only
 * delegate to it.
 */
package com.sylarix.androidframe.common;

import android.util.SparseArray;
import android.view.View;

import com.sylarix.androidframe.R;

/**
 * 列表项里按 id 找子 View，找过的缓存在 convertView 上，复用时不再 findViewById
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The cache travels with convertView. When an adapter reuses the same row view, the
        // children already found come back from this array.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag(R.id.view_holder_tag);
        if (views == null) {
            views = new SparseArray<View>();
            convertView.setTag(R.id.view_holder_tag, views);
        }
        View child = views.get(id);
        // A null entry means the id was never looked up, or was looked up but not found. Either
        // way findViewById runs again, so a missing child is retried on every call.
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }

    public static <T extends View> T findView(View convertView, int id) {
        return get(convertView, id);
    }

    public static <T extends View> T find(View convertView, int id) {
        return get(convertView, id);
    }
}
