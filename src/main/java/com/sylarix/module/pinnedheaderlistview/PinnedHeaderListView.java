package com.sylarix.module.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a SectionedBaseAdapter that keeps the header of the section at the top of the list
 * drawn over the rows ("pinned"); the next section's header pushes it up as it arrives. Header
 * views of the list itself (a pull header, page headers) are skipped: while one of them is the top
 * row, nothing is pinned.
 */
public class PinnedHeaderListView extends ListView {

    private SectionedBaseAdapter sectionedAdapter;
    private View pinnedHeader;
    private boolean inBaseAbsActivity;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        pinnedHeader = null;
        super.setAdapter(adapter);
    }

    /**
     * Marks the list as the one of a BaseAbsActivity/BaseAbsFragment page, whose pull header and
     * footer are header and footer views of this list. The pinning counts the list's header and
     * footer views in any case, so this only records the fact.
     */
    public void setInBaseAbsActivity(boolean inBaseAbsActivity) {
        this.inBaseAbsActivity = inBaseAbsActivity;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first, so the pinned header is drawn over them.
        super.dispatchDraw(canvas);
        if (sectionedAdapter == null || getChildCount() == 0) {
            return;
        }
        int headerCount = getHeaderViewsCount();
        // List position to adapter position. It is negative while a list header view (such as the
        // pull header) is the top row, so nothing is pinned.
        int position = getFirstVisiblePosition() - headerCount;
        // Footer views past the adapter's rows pin nothing either.
        if (position < 0 || position >= sectionedAdapter.getCount()) {
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(position);
        // The last pinned view goes back in as convertView, so one view is reused every frame.
        // setAdapter clears it, so a view from an old adapter is never handed to a new one.
        pinnedHeader = sectionedAdapter.getSectionHeaderView(section, pinnedHeader, this);
        // Not a child of the list, so it gets layout params here; a reused TextView needs them
        // when its text changes.
        if (pinnedHeader.getLayoutParams() == null) {
            pinnedHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Measured to the list's inner width; the height is left free.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int headerHeight = pinnedHeader.getMeasuredHeight();
        // Laid out at 0,0; where it is drawn comes only from the canvas translate below.
        pinnedHeader.layout(0, 0, width, headerHeight);

        // The first header row of a later section below the top pushes the pinned one up.
        int offset = 0;
        // Starts at 1 because child 0 is the row whose section is pinned. For example,
        // headerHeight 40, paddingTop 0 and the next header row at top 25 give offset -15, so the
        // pinned header is drawn 15px higher.
        for (int i = 1; i < getChildCount(); i++) {
            int adapterPosition = position + i;
            if (adapterPosition >= sectionedAdapter.getCount()) {
                break;
            }
            if (sectionedAdapter.isSectionHeader(adapterPosition)) {
                int top = getChildAt(i).getTop();
                if (top < headerHeight + getPaddingTop()) {
                    offset = top - headerHeight - getPaddingTop();
                }
                break;
            }
        }
        // save/restore undoes the translate for the rest of the drawing.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}
