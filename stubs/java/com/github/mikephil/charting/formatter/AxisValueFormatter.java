/* Stand-in for MPAndroidChart 3.0.0-beta1's AxisValueFormatter (the library is not served by Maven Central): turns an axis value into its label. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface AxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);

    /** Decimal digits of the labels (used when the values are drawn). */
    int getDecimalDigits();
}
