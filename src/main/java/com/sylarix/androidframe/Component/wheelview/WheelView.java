/*
 * Vertical picker that keeps only the items near the current one as child views, laid out around a
 * centred row, and moves them by a pixel offset while dragging or flinging. Drags and Scroller
 * steps both feed doScroll, which turns the accumulated offset into whole-item changes of
 * currentItem and keeps the remainder within half an item; each change rebuilds the children and
 * notifies listeners. When a drag or fling ends, justify animates the leftover offset back to
 * zero. The first measured child's height sets both the view's height and the row positions.
 */
package com.sylarix.androidframe.Component.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 竖直滚轮：显示 visibleItems 项，当前项在正中；拖动或快速滑动改变当前项，停下后对齐到一项
 */
public class WheelView extends ViewGroup {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    private static final int JUSTIFY_DURATION = 300;

    private AbstractWheelAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * 0 means not yet measured; getItemHeight then falls back to 40 dp.
     */
    private int itemHeight = 0;

    /** 内容相对当前项的位移（像素），向下为正 */
    private int scrollingOffset = 0;
    private boolean drawShadows = true;
    private Drawable centerDrawable;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private Paint linePaint;

    /** 当前显示的子视图对应的第一项 */
    private int firstShownItem = 0;
    /** 建子视图时适配器的项数；适配器的项数变了，布局和绘制前重建 */
    private int builtItemsCount = -1;
    /**
     * Views taken off by rebuildItems, handed back to the adapter as reusable views.
     */
    private final LinkedList<View> recycledViews = new LinkedList<View>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * The Scroller's previous y, so computeScroll passes only the change since the last frame.
     */
    private int lastScrollY;
    /**
     * True while the Scroller runs a snap-back rather than a fling; onScrollFinished uses it to
     * decide whether a snap comes next.
     */
    private boolean justifying;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // ViewGroups skip onDraw by default, and the centre row background is drawn there.
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the finger's upward travel, so negating it moves the content down
                // when the finger moves down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Fling positions start at 0 with effectively no bounds; doScroll itself stops at
                // the first and last items.
                lastScrollY = 0;
                justifying = false;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                invalidate();
                return true;
            }
        });
        // Long press is off so a slow press-and-hold still delivers scroll events.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Both gradients run from mostly opaque white at the outer edge to transparent toward the
        // centre row.
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xDDFFFFFF, 0x88FFFFFF, 0x00FFFFFF});
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xDDFFFFFF, 0x88FFFFFF, 0x00FFFFFF});
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(Math.max(1, dp(1)));
    }

    /**
     * 设置适配器，当前项会落在适配器的范围内
     */
    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        // A new adapter drops every old view, the measured height and any scroll or animation,
        // then clamps the kept index into the new range without notifying listeners.
        this.viewAdapter = viewAdapter;
        recycledViews.clear();
        removeAllViews();
        itemHeight = 0;
        scrollingOffset = 0;
        scroller.forceFinished(true);
        currentItem = clamp(currentItem);
        rebuildItems();
        requestLayout();
        invalidate();
    }

    /**
     * 可见的项数
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项；没有适配器时先记下，设置适配器后生效
     */
    public void setCurrentItem(int index) {
        // Stops any fling or snap and drops the partial offset, so the new item sits exactly in
        // the centre row.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(index);
        requestLayout();
        invalidate();
    }

    /**
     * 滚轮背景（资源 id）
     */
    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * 当前项所在一行的底色（资源 id），画在各项下面
     */
    public void setWheelForeground(int resource) {
        centerDrawable = getContext().getResources().getDrawable(resource);
        invalidate();
    }

    /**
     * 上下两端是否画渐隐
     */
    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        // Without items the index is stored as it is (negatives become 0), so a value set before
        // the adapter is clamped later by setViewAdapter.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            currentItem = Math.max(0, index);
            return;
        }
        int newItem = clamp(index);
        if (newItem != currentItem) {
            int old = currentItem;
            currentItem = newItem;
            rebuildItems();
            // Listeners are called on a copy, so one may add listeners during its callback.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, newItem);
            }
        } else {
            // Even with an unchanged index the children are rebuilt, which refreshes their text
            // and positions.
            rebuildItems();
        }
    }

    private int clamp(int index) {
        // Example: with 12 items, 15 maps to 11 and -3 to 0; with no items only negatives are
        // raised to 0.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return Math.max(0, index);
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * 只保留当前项上下各 visibleItems/2+1 项的子视图
     */
    private void rebuildItems() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            recycledViews.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = itemsCount();
        builtItemsCount = count;
        if (count == 0) {
            return;
        }
        // With 5 visible items, half is 3: current item 10 keeps items 7 to 13, one extra on each
        // side so a partly scrolled edge row is still filled.
        int half = visibleItems / 2 + 1;
        firstShownItem = Math.max(0, currentItem - half);
        int last = Math.min(count - 1, currentItem + half);
        for (int i = firstShownItem; i <= last; i++) {
            // Old children are reused in order; leftover recycled views stay in the list for later
            // rebuilds.
            View cached = recycledViews.isEmpty() ? null : recycledViews.removeFirst();
            View view = viewAdapter.getItem(i, cached, this);
            if (view == null) {
                continue;
            }
            // A view attached to another parent is detached first, since a view can have only one
            // parent.
            if (view.getParent() instanceof ViewGroup && view.getParent() != this) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            // preventRequestLayout true adds the child without requesting another layout pass, so
            // this can run during measuring and scrolling.
            addViewInLayout(view, -1, params, true);
        }
        // Before the first layout the width is 0, so measuring and placing are left to onMeasure
        // and onLayout.
        if (getWidth() > 0) {
            measureItems(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY));
            layoutItems();
        }
    }

    /**
     * 适配器的项数与建子视图时不同：当前项落回范围内，按适配器现在的项重建
     */
    private void syncItems() {
        // Catches adapters whose count changed without a new setViewAdapter call; runs at measure
        // and draw time.
        if (builtItemsCount != itemsCount()) {
            currentItem = clamp(currentItem);
            rebuildItems();
        }
    }

    private void measureItems(int widthSpec) {
        // Heights are unspecified so each item reports its natural height.
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : widthSpec;
            int childHeightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightSpec;
            child.measure(childWidthSpec, childHeightSpec);
            // Only the first measured child sets itemHeight; every row then uses that height.
            if (itemHeight == 0) {
                itemHeight = child.getMeasuredHeight();
            }
        }
    }

    private int getItemHeight() {
        return itemHeight > 0 ? itemHeight : dp(DEFAULT_ITEM_HEIGHT_DP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        syncItems();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width, children measure at their natural width and the view takes
        // the widest plus padding.
        int childWidth = widthMode == MeasureSpec.UNSPECIFIED ? 0 : widthSize - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY);
        measureItems(childWidthSpec);

        int width = widthSize;
        if (widthMode != MeasureSpec.EXACTLY) {
            int maxChild = 0;
            for (int i = 0; i < getChildCount(); i++) {
                maxChild = Math.max(maxChild, getChildAt(i).getMeasuredWidth());
            }
            width = maxChild + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        // Example: 40 dp items at density 2 with 5 visible give 400 px plus vertical padding.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    private void layoutItems() {
        int h = getItemHeight();
        // The current item's row is centred: in a 400 px view with 80 px rows it starts at 160.
        int centerTop = (getHeight() - h) / 2;
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int index = firstShownItem + i;
            // With those numbers, the item two below the current one at offset 10 goes to 160 +
            // 160 + 10 = 330.
            int top = centerTop + (index - currentItem) * h + scrollingOffset;
            child.layout(left, top, left + child.getMeasuredWidth(), top + h);
        }
    }

    /**
     * 内容移动 delta 像素；越过半项时当前项跟着变，两端最多越过半项
     */
    private void doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int h = getItemHeight();
        scrollingOffset += delta;
        // Example: h 80 and offset 130 give shift 2 (1.625 rounded), so the item two above becomes
        // current and 130 - 160 = -30 is left.
        int shift = Math.round((float) scrollingOffset / h);
        int pos = currentItem - shift;
        // At either end the shift is cut to what is available, and the remainder is then capped at
        // half an item, so content cannot move further past the edge.
        if (pos < 0) {
            pos = 0;
            shift = currentItem;
        } else if (pos >= count) {
            pos = count - 1;
            shift = currentItem - pos;
        }
        int remaining = scrollingOffset - shift * h;
        remaining = Math.max(-h / 2, Math.min(h / 2, remaining));
        // The children are rebuilt around the new item before the remainder is applied in
        // layoutItems.
        if (pos != currentItem) {
            changeCurrentItem(pos);
        }
        scrollingOffset = remaining;
        layoutItems();
        invalidate();
    }

    private void justify() {
        // Scrolls the leftover offset back to zero; a remainder of 30 px starts a scroll of -30
        // over 300 ms.
        if (scrollingOffset != 0) {
            justifying = true;
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Scroller positions are absolute from 0, so only the difference since the last frame
            // goes to doScroll.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // A finished fling leads to a snap; a finished snap zeroes the offset.
            if (scroller.isFinished()) {
                onScrollFinished();
            } else {
                invalidate();
            }
        }
    }

    private void onScrollFinished() {
        if (justifying) {
            justifying = false;
            // Set outright so the row ends exactly centred whatever the last step was.
            scrollingOffset = 0;
            layoutItems();
            invalidate();
        } else {
            justify();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken here, so item views do not receive touch gestures.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty wheels still consume events without reacting.
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running fling or snap where it is.
            scroller.forceFinished(true);
            justifying = false;
            if (getParent() != null) {
                // Asks ancestors such as a scrolling container not to take the gesture away.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Only when no fling has started; a fling is snapped by onScrollFinished instead.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            // A tap without movement leaves the offset at 0.
            if (scrollingOffset == 0 && action == MotionEvent.ACTION_UP) {
                // 轻点上下的项，转到那一项
                int h = getItemHeight();
                int centerTop = (getHeight() - h) / 2;
                // Rows counted from the centre row: with centreTop 160 and h 80, a tap at y 330
                // gives floor(170/80) = 2, two items down, and y 100 gives -1.
                int rows = (int) Math.floor((event.getY() - centerTop) / h);
                if (rows != 0) {
                    setCurrentItem(currentItem + rows);
                }
            } else {
                justify();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw time also checks the adapter count, catching changes made without a new measure.
        syncItems();
        super.onDraw(canvas);
        if (centerDrawable != null) {
            int h = getItemHeight();
            int centerTop = (getHeight() - h) / 2;
            centerDrawable.setBounds(0, centerTop, getWidth(), centerTop + h);
            centerDrawable.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int h = getItemHeight();
        int centerTop = (getHeight() - h) / 2;
        // Divider lines and shadows are drawn after the children so they lie over the items.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
        if (drawShadows) {
            // The shadows fill the space above and below the centre row.
            int shadowHeight = Math.max(0, centerTop);
            topShadow.setBounds(0, 0, getWidth(), shadowHeight);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    /**
     * Truncates, so 1 dp at density 0.75 gives 0, which is why the line width is raised to at
     * least 1.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
