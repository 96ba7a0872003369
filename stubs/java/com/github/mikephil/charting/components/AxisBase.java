/*
 * Stand-in for MPAndroidChart 3.0.0-beta1's AxisBase (the library is not served by Maven Central): the
 * range of an axis (from the data unless set), its labels (values and formatter), grid lines and axis line.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Keeps an axis's range, its label settings and how its grid and axis lines are drawn. calculate
 * takes the range from the data unless setAxisMinValue or setAxisMaxValue fixed an end, and widens
 * a zero range by 1 on each side. computeEntries then reads that range and the label count to fill
 * mEntries and mDecimals, so it must run after calculate. Unforced labels fall on a rounded step:
 * 0 to 100 with 6 labels gives a step of 20 and entries 0, 20, …, 100. With no formatter set,
 * getValueFormatter builds a new DecimalFormat-based one with mDecimals digits on every call.
 */
public abstract class AxisBase extends ComponentBase {
    protected AxisValueFormatter mAxisValueFormatter;
    protected int mGridColor = Color.GRAY;
    protected int mAxisLineColor = Color.GRAY;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected DashPathEffect mGridDashPathEffect;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;

    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    public float mAxisRange = 0f;

    /** The label values, worked out by computeEntries. */
    public float[] mEntries = new float[0];
    protected int mDecimals;

    public void setValueFormatter(AxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public AxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            final DecimalFormat format = new DecimalFormat(decimalPattern(mDecimals));
            return new AxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return format.format(value);
                }

                @Override
                public int getDecimalDigits() {
                    return mDecimals;
                }
            };
        }
        return mAxisValueFormatter;
    }

    private static String decimalPattern(int decimals) {
        StringBuilder b = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < decimals; i++) {
            b.append(i == 0 ? ".0" : "0");
        }
        return b.toString();
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** Dashed grid lines: dash length, gap and phase in pixels. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[] { lineLength, spaceLength }, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** The number of labels (2 to 25); with force, exactly that many, evenly spread over the range. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    /** The maximum is taken from the data again. */
    public void resetAxisMaxValue() {
        mCustomAxisMax = false;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Sets the range from the data's minimum and maximum (values set by the caller stay). */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /** Works out the label values for the current range. */
    public void computeEntries() {
        float min = mAxisMinimum;
        float max = mAxisMaximum;
        double range = Math.abs(max - min);
        if (mLabelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mEntries = new float[0];
            mDecimals = 0;
            return;
        }
        double interval;
        if (mForceLabels) {
            interval = range / (mLabelCount - 1);
            mEntries = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) {
                mEntries[i] = (float) (min + i * interval);
            }
        } else {
            interval = roundToNextSignificant(range / mLabelCount);
            double magnitude = roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
            if ((int) (interval / magnitude) > 5) {
                interval = Math.floor(10 * magnitude);
            }
            double first = Math.ceil(min / interval) * interval;
            double last = Math.nextUp(Math.floor(max / interval) * interval);
            int n = 0;
            for (double f = first; f <= last; f += interval) {
                n++;
            }
            mEntries = new float[n];
            double f = first;
            for (int i = 0; i < n; i++, f += interval) {
                mEntries[i] = f == 0.0 ? 0f : (float) f;
            }
        }
        mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    private static double roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        double d = Math.ceil(Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        double magnitude = Math.pow(10, pw);
        long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }
}
