package com.sylarix.module.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;

import com.sylarix.module.base.ModelAdapter;

/**
 * Adapter of a list split into sections: each section is one header row followed by its item
 * rows. Subclasses describe the sections; this class maps list positions to (section, position).
 * For example, sections of 2 and 3 items give the rows H0 0 1 H1 0 1 2, 7 rows in all.
 * {@link #getModels()} holds the loaded models when the adapter sits in a paged list base.
 */
public abstract class SectionedBaseAdapter extends ModelAdapter<Object> {

    /**
     * View types must lie in 0 to getViewTypeCount() - 1, that is 0 and 1 here.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public SectionedBaseAdapter() {
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        int sectionCount = getSectionCount();
        for (int section = 0; section < sectionCount; section++) {
            // The +1 is the header row; a section with 0 items still has its header row. Sections
            // of 2 and 3 give 3 + 4 = 7. Each call walks every section.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    /**
     * A header row has no item, so it gives null.
     */
    @Override
    public Object getItem(int position) {
        if (isSectionHeader(position)) {
            return null;
        }
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        if (isSectionHeader(position)) {
            // Header rows have no item, so they give id -1.
            return -1;
        }
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public boolean isSectionHeader(int position) {
        int start = 0;
        int sectionCount = getSectionCount();
        for (int section = 0; section < sectionCount; section++) {
            // True only at a section's first row. With sections of 2 and 3, position 3 is H1;
            // negative and past-the-end positions give false.
            if (position == start) {
                return true;
            }
            start += getCountForSection(section) + 1;
            if (position < start) {
                return false;
            }
        }
        return false;
    }

    /**
     * A position past the last row gives the last section.
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        int sectionCount = getSectionCount();
        for (int section = 0; section < sectionCount; section++) {
            start += getCountForSection(section) + 1;
            if (position < start) {
                return section;
            }
        }
        // With no sections, this gives -1.
        return sectionCount - 1;
    }

    /**
     * Index of the row inside its section, the header not counted; a header row gives -1.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        int sectionCount = getSectionCount();
        for (int section = 0; section < sectionCount; section++) {
            int size = getCountForSection(section) + 1;
            if (position < start + size) {
                // With sections of 2 and 3, position 4 gives 4 - 3 - 1 = 0; a header gives -1, and
                // a position past the last row also gives -1.
                return position - start - 1;
            }
            start += size;
        }
        return -1;
    }
}
