/*
 * Builds a RecyclerView.ItemDecoration that puts a fixed-height drawable under each item. The
 * setters store height, drawable and last-row choice on the builder, and build returns a
 * decoration that reads them when it lays out and draws. getItemOffsets reserves the space and
 * onDraw paints into it, and both use the same hasDivider test, so space and drawing always match.
 */
package app.elsator.view.commission.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：new DividerDecoration(高度px).setDrawable(图片).setShowLastDivider(是否画最后一条).build()，
 * 在每一行下面画一条分割线
 */
public class DividerDecoration {

    private int height;
    /**
     * This resource is loaded on the first draw, so it must name a real drawable by then. Changing
     * it after that first draw has no effect on the built decoration.
     */
    private int drawableRes;
    /**
     * Off by default, so the last row gets no divider unless this is set.
     */
    private boolean showLastDivider;

    /**
     * @param height 分割线高度（px）
     */
    public DividerDecoration(int height) {
        this.height = height;
    }

    public DividerDecoration setDrawable(int drawableRes) {
        this.drawableRes = drawableRes;
        return this;
    }

    public DividerDecoration setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        return new RecyclerView.ItemDecoration() {
            // Cached after the first onDraw, so the resource is loaded once per decoration.
            private Drawable divider;

            private boolean hasDivider(View child, RecyclerView parent) {
                int position = parent.getChildAdapterPosition(child);
                int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
                // A child whose adapter position is NO_POSITION, such as one being removed, gets
                // no divider. For example, with 5 items and showLastDivider false, positions 0 to
                // 3 get one and position 4 does not.
                return position != RecyclerView.NO_POSITION && (showLastDivider || position < count - 1);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the bottom edge is offset, by exactly the divider height, which makes room
                // below the item for onDraw to paint into.
                outRect.set(0, 0, 0, hasDivider(view, parent) ? height : 0);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (divider == null) {
                    divider = ContextCompat.getDrawable(parent.getContext(), drawableRes);
                }
                // The divider spans the list's width inside its left and right padding.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (!hasDivider(child, parent)) {
                        continue;
                    }
                    // The divider starts just below the child's bottom margin and is height pixels
                    // tall, which fills the space reserved in getItemOffsets.
                    int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                    divider.setBounds(left, top, right, top + height);
                    divider.draw(c);
                }
            }
        };
    }
}
