/* Stand-in for MPAndroidChart 3.0.0-beta1's ComponentBase (the library is not served by Maven Central): a part of the chart (axis, legend) that can be shown or hidden, with its text colour. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    /** Text size in dp. */
    protected float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * Unconverted 10 here; the library returns pixels.
     */
    public float getTextSize() {
        return mTextSize;
    }
}
