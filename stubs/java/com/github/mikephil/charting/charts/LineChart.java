/*
 * Stand-in for MPAndroidChart 3.0.0-beta1's LineChart (the library is not served by Maven Central),
 * written from the app's calls: a View that holds its LineData and draws it, each data set as a line
 * (straight, stepped or bezier) with its circles, values and fill; the x axis (top or bottom) and the
 * left/right y axes with their labels from the axes' formatters, grid lines and axis lines; the legend,
 * the description, and the no-data text. A tap or drag highlights the nearest value, draws the
 * highlight lines and the MarkerView there and tells the OnChartValueSelectedListener. It does not
 * zoom or scroll.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Unlike the library's LineChart, this view has no pinch zoom, pan or fling, and it recomputes its
 * content area from the label sizes on every draw.
 */
public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();

    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;

    private boolean mScaleEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private MarkerView mMarkerView;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;

    private float mPhaseX = 1f;

    // the ranges taken at the last setData / notifyDataSetChanged
    private float mXMin, mXRange, mLeftMin, mLeftRange, mRightMin, mRightRange;

    // content area of the last draw (pixels)
    private float mContentLeft, mContentTop, mContentRight, mContentBottom;

    private final float mDensity;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // touch
    private float mTouchStartX, mTouchStartY;
    private boolean mDragging;
    private Highlight mLastTouchHighlight;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = getResources().getDisplayMetrics().density;
        mAxisRight.setEnabled(true);
        mXAxis.setLabelCount(6, false);
    }

    // ---- data

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public LineData getLineData() {
        return mData;
    }

    /** True when there is no data or no entry in it. */
    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Takes the ranges and labels from the data again (after the data or an axis changed). */
    public void notifyDataSetChanged() {
        if (isEmpty()) {
            invalidate();
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(yMin, yMax);
        // Both y axes take the range of all data sets together, whereas the library gives each
        // axis the range of only the data sets that depend on it.
        mAxisRight.calculate(yMin, yMax);
        mXAxis.computeEntries();
        mAxisLeft.computeEntries();
        mAxisRight.computeEntries();
        mXMin = mXAxis.mAxisMinimum;
        mXRange = mXAxis.mAxisRange;
        mLeftMin = mAxisLeft.mAxisMinimum;
        mLeftRange = mAxisLeft.mAxisRange;
        mRightMin = mAxisRight.mAxisMinimum;
        mRightRange = mAxisRight.mAxisRange;
        invalidate();
    }

    // ---- components and settings

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** The text drawn at the bottom right ("" for none). */
    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    /** The text drawn when there is no data. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** A second line under the no-data text. */
    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    /** Zooming: this chart does not zoom, whatever is set. */
    public void setScaleEnabled(boolean enabled) {
        // The flag is stored, but nothing in this stub reads it; the library's chart pinch-zooms
        // when it is true.
        mScaleEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public MarkerView getMarkerView() {
        return mMarkerView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    // ---- highlight

    /** Highlights the value (null: none) without telling the listener. */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** Highlights the value nearest to x in the data set and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, true);
        } else {
            highlightValue(new Highlight(x, dataSetIndex), true);
        }
    }

    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null ? null : getEntryForHighlight(high);
        mHighlight = e == null ? null : high;
        if (callListener && mSelectionListener != null) {
            if (mHighlight == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, mHighlight);
            }
        }
        invalidate();
    }

    private Entry getEntryForHighlight(Highlight high) {
        if (mData == null) {
            return null;
        }
        ILineDataSet set = mData.getDataSetByIndex(high.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(high.getX());
    }

    /** The value nearest to a touch point, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (isEmpty() || mContentRight <= mContentLeft) {
            return null;
        }
        float xVal = mXMin + (x - mContentLeft) / (mContentRight - mContentLeft) * mXRange;
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            Entry e = mData.getDataSetByIndex(i).getEntryForXValue(xVal);
            if (e == null) {
                continue;
            }
            float dx = Math.abs(e.getX() - xVal);
            float dy = Math.abs(toPixels(e).y - y);
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                bestDx = dx;
                bestDy = dy;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(event.getX() - mTouchStartX, event.getY() - mTouchStartY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                }
                if (mDragging && mHighlightPerDragEnabled) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h != null && !h.equalTo(mLastTouchHighlight)) {
                        mLastTouchHighlight = h;
                        highlightValue(h, true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mHighlightPerTapEnabled) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h == null || h.equalTo(mLastTouchHighlight)) {
                        highlightValue(null, true);
                        mLastTouchHighlight = null;
                    } else {
                        highlightValue(h, true);
                        mLastTouchHighlight = h;
                    }
                    performClick();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---- animation

    /** Draws the lines from left to right over the time given. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseX = 0f;
        animator.start();
    }

    // ---- drawing

    private float dp(float v) {
        return v * mDensity;
    }

    private PointF toPixels(Entry e) {
        return toPixels(e.getX(), e.getY());
    }

    private PointF toPixels(float x, float y) {
        float px = mContentLeft + (mXRange == 0 ? 0 : (x - mXMin) / mXRange) * (mContentRight - mContentLeft);
        // Every point is placed by the left axis's range, so a data set's axis dependency is never
        // consulted here, unlike the library, which plots each set against its own axis.
        float py = mContentBottom - (mLeftRange == 0 ? 0 : (y - mLeftMin) / mLeftRange) * (mContentBottom - mContentTop);
        return new PointF(px, py);
    }

    private String[] labels(AxisBase axis) {
        AxisValueFormatter formatter = axis.getValueFormatter();
        String[] labels = new String[axis.mEntries.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = formatter.getFormattedValue(axis.mEntries[i], axis);
        }
        return labels;
    }

    private float maxWidth(String[] labels) {
        float max = 0;
        for (String s : labels) {
            max = Math.max(max, mTextPaint.measureText(s == null ? "" : s));
        }
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextPaint.setTextSize(dp(12f));
        if (isEmpty()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float cy = getHeight() / 2f;
            if (mNoDataText != null && mNoDataText.length() > 0) {
                canvas.drawText(mNoDataText, getWidth() / 2f, cy, mTextPaint);
            }
            if (mNoDataTextDescription != null && mNoDataTextDescription.length() > 0) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, cy + mTextPaint.getTextSize() * 1.5f, mTextPaint);
            }
            return;
        }

        // labels first: their sizes make the room around the content
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        String[] xLabels = mXAxis.isEnabled() ? labels(mXAxis) : new String[0];
        String[] leftLabels = mAxisLeft.isEnabled() ? labels(mAxisLeft) : new String[0];
        String[] rightLabels = mAxisRight.isEnabled() ? labels(mAxisRight) : new String[0];
        float textHeight = mTextPaint.getTextSize();
        float offset = dp(5f);
        float minOffset = dp(15f);
        float legendHeight = mLegend.isEnabled() ? textHeight + offset * 2 : 0;

        mContentLeft = minOffset + (mAxisLeft.isEnabled() ? maxWidth(leftLabels) + offset : 0);
        mContentRight = getWidth() - minOffset - (mAxisRight.isEnabled() ? maxWidth(rightLabels) + offset : 0);
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mContentTop = minOffset + (mXAxis.isEnabled() && !xBottom ? textHeight + offset : 0);
        mContentBottom = getHeight() - minOffset - legendHeight - (mXAxis.isEnabled() && xBottom ? textHeight + offset : 0);
        if (mContentRight <= mContentLeft || mContentBottom <= mContentTop) {
            return;
        }

        drawYAxis(canvas, mAxisLeft, leftLabels, true, mLeftMin, mLeftRange);
        drawYAxis(canvas, mAxisRight, rightLabels, false, mRightMin, mRightRange);
        drawXAxis(canvas, xLabels, xBottom);

        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(canvas, set);
            }
        }

        drawHighlight(canvas);
        drawLegend(canvas);

        if (mDescription != null && mDescription.length() > 0) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            // The description is drawn in fixed black at whatever text size the paint last had
            // (the legend's when a legend is drawn), whereas the library gives the description its
            // own text size and color.
            canvas.drawText(mDescription, getWidth() - minOffset, getHeight() - offset, mTextPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, String[] labels, boolean left, float min, float range) {
        if (!axis.isEnabled()) {
            return;
        }
        float height = mContentBottom - mContentTop;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = left ? mContentLeft - dp(5f) : mContentRight + dp(5f);
        for (int i = 0; i < axis.mEntries.length; i++) {
            float y = mContentBottom - (range == 0 ? 0 : (axis.mEntries[i] - min) / range) * height;
            if (y < mContentTop - 1 || y > mContentBottom + 1) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                mGridPaint.setColor(axis.getGridColor());
                mGridPaint.setStrokeWidth(dp(1f));
                mGridPaint.setPathEffect(axis.getGridDashPathEffect());
                Path grid = new Path();
                grid.moveTo(mContentLeft, y);
                grid.lineTo(mContentRight, y);
                canvas.drawPath(grid, mGridPaint);
            }
            canvas.drawText(labels[i], textX, y + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mGridPaint.setPathEffect(null);
            mGridPaint.setColor(axis.getAxisLineColor());
            mGridPaint.setStrokeWidth(dp(1f));
            float x = left ? mContentLeft : mContentRight;
            canvas.drawLine(x, mContentTop, x, mContentBottom, mGridPaint);
        }
    }

    private void drawXAxis(Canvas canvas, String[] labels, boolean bottom) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mGridPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float textY = bottom ? mContentBottom + dp(5f) + mTextPaint.getTextSize() : mContentTop - dp(5f);
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            float x = toPixels(mXAxis.mEntries[i], mLeftMin).x;
            if (mXAxis.isDrawGridLinesEnabled()) {
                mGridPaint.setColor(mXAxis.getGridColor());
                mGridPaint.setStrokeWidth(dp(1f));
                mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
                Path grid = new Path();
                grid.moveTo(x, mContentTop);
                grid.lineTo(x, mContentBottom);
                canvas.drawPath(grid, mGridPaint);
            }
            canvas.drawText(labels[i], x, textY, mTextPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mGridPaint.setPathEffect(null);
            mGridPaint.setColor(mXAxis.getAxisLineColor());
            mGridPaint.setStrokeWidth(dp(1f));
            float y = bottom ? mContentBottom : mContentTop;
            canvas.drawLine(mContentLeft, y, mContentRight, y, mGridPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = Math.max(1, (int) Math.ceil(set.getEntryCount() * mPhaseX));
        PointF[] pts = new PointF[count];
        for (int i = 0; i < count; i++) {
            pts[i] = toPixels(set.getEntryForIndex(i));
        }
        Path path = new Path();
        path.moveTo(pts[0].x, pts[0].y);
        float intensity = set.getCubicIntensity();
        for (int j = 1; j < count; j++) {
            PointF prev = pts[j - 1], cur = pts[j];
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(cur.x, prev.y);
                    path.lineTo(cur.x, cur.y);
                    break;
                case HORIZONTAL_BEZIER: {
                    float cpx = prev.x + (cur.x - prev.x) / 2f;
                    path.cubicTo(cpx, prev.y, cpx, cur.y, cur.x, cur.y);
                    break;
                }
                case CUBIC_BEZIER: {
                    PointF prevPrev = pts[Math.max(j - 2, 0)], next = pts[Math.min(j + 1, count - 1)];
                    float prevDx = (cur.x - prevPrev.x) * intensity, prevDy = (cur.y - prevPrev.y) * intensity;
                    float curDx = (next.x - prev.x) * intensity, curDy = (next.y - prev.y) * intensity;
                    path.cubicTo(prev.x + prevDx, prev.y + prevDy, cur.x - curDx, cur.y - curDy, cur.x, cur.y);
                    break;
                }
                default:
                    path.lineTo(cur.x, cur.y);
                    break;
            }
        }

        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            fill.lineTo(pts[count - 1].x, mContentBottom);
            fill.lineTo(pts[0].x, mContentBottom);
            fill.close();
            mLinePaint.setStyle(Paint.Style.FILL);
            // The fill takes the line color at a fixed alpha of 85; the library uses the data
            // set's own fill color and fill alpha settings.
            mLinePaint.setColor(set.getColor());
            mLinePaint.setAlpha(85);
            canvas.drawPath(fill, mLinePaint);
        }

        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        mLinePaint.setPathEffect(null);
        canvas.drawPath(path, mLinePaint);

        if (set.isDrawCirclesEnabled()) {
            mLinePaint.setStyle(Paint.Style.FILL);
            for (PointF p : pts) {
                mLinePaint.setColor(set.getCircleColor());
                // Circles have a fixed 4dp radius and a white 2dp hole here, whereas the library
                // takes the circle radius from the data set.
                canvas.drawCircle(p.x, p.y, dp(4f), mLinePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mLinePaint.setColor(Color.WHITE);
                    canvas.drawCircle(p.x, p.y, dp(2f), mLinePaint);
                }
            }
        }

        if (set.isDrawValuesEnabled()) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(dp(9f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                // Values always show one decimal through String.format in this stub; the library
                // formats them with the data set's value formatter.
                canvas.drawText(String.format("%.1f", set.getEntryForIndex(i).getY()), pts[i].x, pts[i].y - dp(6f), mTextPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        Entry e = set == null ? null : set.getEntryForXValue(mHighlight.getX());
        if (e == null) {
            return;
        }
        PointF p = toPixels(e);
        mHighlight.setDraw(p.x, p.y);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(set.getHighLightColor());
        // The highlight lines are fixed at 0.5dp wide here; the library takes their width from the
        // data set's highlight line width.
        mLinePaint.setStrokeWidth(dp(0.5f));
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(p.x, mContentTop, p.x, mContentBottom, mLinePaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mContentLeft, p.y, mContentRight, p.y, mLinePaint);
        }
        if (mMarkerView != null) {
            mMarkerView.refreshContent(e, mHighlight);
            mMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
            mMarkerView.draw(canvas, p.x, p.y);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mLinePaint.setStyle(Paint.Style.FILL);
        float form = dp(8f);
        float x = dp(15f);
        float y = getHeight() - dp(15f);
        for (ILineDataSet set : mData.getDataSets()) {
            mLinePaint.setColor(set.getColor());
            canvas.drawRect(x, y - form, x + form, y, mLinePaint);
            x += form + dp(3f);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, y, mTextPaint);
            x += mTextPaint.measureText(label) + dp(6f);
        }
    }
}
