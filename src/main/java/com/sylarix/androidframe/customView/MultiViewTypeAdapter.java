package com.sylarix.androidframe.customView;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarix.module.base.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of rows per model: a header row, getCenterItemsCount(section) center rows, then a
 * footer row. Every view it hands out carries its row type (0 header, 1 center, 2 footer) as the
 * tag under key Integer.MIN_VALUE, so a subclass can check a recycled view's type, put a view of
 * the wrong type back with {@link #releaseItem(View)} and take one of the right type from
 * {@link #getItemFromCache(int)}.
 */
public abstract class MultiViewTypeAdapter<T> extends ModelAdapter<T> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CENTER = 1;
    private static final int TYPE_FOOTER = 2;

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Views released per row type, waiting to be reused.
     */
    private SparseArray<List<View>> cache = new SparseArray<List<View>>();

    public MultiViewTypeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public abstract int getCenterItemsCount(int section);

    public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

    public abstract View getCenterItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getFooterView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < models.size(); section++) {
            // Each section adds its center rows plus one header and one footer row. For example,
            // center counts 3 and 0 give 5 + 2 = 7 rows.
            count += getCenterItemsCount(section) + 2;
        }
        return count;
    }

    /**
     * The model of the block the row belongs to.
     */
    @Override
    public Object getItem(int position) {
        // Every row of a section, including its header and footer, maps to that section's model.
        return models.get(locate(position)[0]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, 1 or 2, within the three types declared by getViewTypeCount.
        return locate(position)[1];
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] place = locate(position);
        View view;
        if (place[1] == TYPE_HEADER) {
            view = getHeaderView(place[0], convertView, parent);
        } else if (place[1] == TYPE_CENTER) {
            view = getCenterItemView(place[0], place[2], convertView, parent);
        } else {
            view = getFooterView(place[0], convertView, parent);
        }
        // The type is set after the subclass has built or reused the view, so a recycled view
        // always carries its current row type.
        view.setTag(Integer.MIN_VALUE, place[1]);
        return view;
    }

    /**
     * Takes a released view of the given row type, or null when none is waiting.
     */
    public View getItemFromCache(int type) {
        List<View> views = cache.get(type);
        if (views == null || views.isEmpty()) {
            return null;
        }
        // Taking from the end means the list never has to shift.
        return views.remove(views.size() - 1);
    }

    /**
     * Keeps a view for later reuse by its row type; null or untyped views are ignored.
     */
    public void releaseItem(View view) {
        if (view == null || !(view.getTag(Integer.MIN_VALUE) instanceof Integer)) {
            return;
        }
        int type = (Integer) view.getTag(Integer.MIN_VALUE);
        List<View> views = cache.get(type);
        if (views == null) {
            views = new ArrayList<View>();
            cache.put(type, views);
        }
        views.add(view);
    }

    /**
     * {section, row type, index among the section's center rows}.
     */
    private int[] locate(int position) {
        // Every lookup walks the sections from the start and calls getCenterItemsCount for each
        // section it passes.
        int start = 0;
        for (int section = 0; section < models.size(); section++) {
            int center = getCenterItemsCount(section);
            int end = start + center + 2;
            // With center 2 and start 0, position 0 is the header, 1 and 2 are center indexes 0
            // and 1, and 3 is the footer. The next section starts at 4.
            if (position < end) {
                int offset = position - start;
                if (offset == 0) {
                    return new int[]{section, TYPE_HEADER, -1};
                } else if (offset <= center) {
                    return new int[]{section, TYPE_CENTER, offset - 1};
                } else {
                    return new int[]{section, TYPE_FOOTER, -1};
                }
            }
            start = end;
        }
        // Positions at or past getCount() end here. start then equals getCount().
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }
}
