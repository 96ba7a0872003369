/*
 * Shows one text tab per page of a bound ViewPager in a horizontal row, with a full-width
 * underline and a sliding indicator under the current tab. setViewPager must be called first: it
 * registers a PageListener and builds the tabs from the adapter's count and titles. The listener
 * writes currentPosition and currentPositionOffset as the pager scrolls. onDraw reads them to
 * slide the indicator between two tabs, and scrollToChild reads them to keep the tab centered.
 * updateTabStyles colors the selected tab's text, both after a page is selected and after a setter
 * changes a color or size.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签条：每页一个标签（文字取自适配器的 getPageTitle），当前标签下画指示条，点标签切到那一页
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Sole child of the scroll view; child i is the tab for page i, because addTab inserts at
     * index position.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    private int tabCount;
    /**
     * Page at the left of the current scroll and the 0..1 fraction moved toward the next page, as
     * reported by onPageScrolled.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private int indicatorColor = Color.parseColor("#23b4f3");
    /**
     * The heights, padding and text size are in pixels, converted in the constructor.
     */
    private int indicatorHeight;
    private int underlineColor = Color.parseColor("#e5e5e5");
    private int underlineHeight;
    private int tabTextColor = Color.parseColor("#666666");
    private int currentTabTextColor = Color.parseColor("#23b4f3");
    private int tabTextSize;
    private int tabPadding;
    private Paint rectPaint;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the container to full width when tabs are narrow, so their
        // weights spread them evenly; ViewGroups skip onDraw unless setWillNotDraw(false), so
        // without it no indicator or underline appears.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(2);
        // Half of one dp rounded down, but at least 1px: density 1.5 gives dp(1)=1, 1/2=0, so 1;
        // density 3 gives 3/2=1.
        underlineHeight = Math.max(1, dp(1) / 2);
        tabPadding = dp(16);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绑定 ViewPager，按它的适配器生成标签
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The adapter is required because notifyDataSetChanged reads the page count and titles
        // from it.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /**
     * 按适配器重新生成标签
     */
    private void notifyDataSetChanged() {
        // Clearing first keeps a rebuild from appending a second set of tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab so the tab count still equals the page count.
            addTab(i, title == null ? "" : title);
        }
        // The indicator starts on the pager's current page with no slide in progress.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // Width wrap_content with weight 1 shares leftover space equally when the tabs fit, and
        // the tabs scroll when they don't.
        tabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabStyles() {
        // Before a pager is bound, the stored position is used.
        updateTabStyles(pager != null ? pager.getCurrentItem() : currentPosition);
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                // Size is applied in pixels, matching how tabTextSize is stored.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTextColor(i == selected ? currentTabTextColor : tabTextColor);
                tab.setSelected(i == selected);
            }
        }
    }

    /**
     * Scrolls so the tab, shifted by offset pixels, sits in the middle of the view; it does
     * nothing while there are no tabs.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        View child = tabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        // Example: tab left 300, width 100, view width 400, offset 0 gives 300 - (400-100)/2 =
        // 150; a negative result is raised to 0.
        int newScrollX = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor and while there are no tabs.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();

        rectPaint.setColor(underlineColor);
        // Drawn in content coordinates across the whole container, so the underline scrolls with
        // the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Interpolates toward the next tab mid-swipe: offset 0.25, current left 0, next left 100
        // gives lineLeft 25; the last tab has no next tab, so the indicator stays put there.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            if (child != null) {
                // The scroll offset is the swipe fraction times the tab width, so the row moves
                // with the finger.
                scrollToChild(position, (int) (positionOffset * child.getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
            // While a slide is under way, onPageScrolled owns currentPosition, so only a selection
            // with no offset moves the indicator directly.
            if (currentPositionOffset == 0f) {
                currentPosition = position;
                invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once scrolling stops, the state is resynced from the pager, clearing any leftover
            // fraction and centering the tab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
        }
    }

    /**
     * 指示条颜色
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        // Only the drawing uses this color, so a redraw is enough.
        invalidate();
    }

    /**
     * 当前标签的文字颜色
     */
    public void setCurrentTabTextColor(int currentTabTextColor) {
        this.currentTabTextColor = currentTabTextColor;
        // Before tabs exist tabCount is 0, so only the stored color changes.
        updateTabStyles();
    }

    /**
     * 标签文字大小（像素）
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    /**
     * Converts dp to pixels and truncates: 2dp at density 1.5 gives 3.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
