/* Stand-in for MPAndroidChart 3.0.0-beta1's OnChartValueSelectedListener (the library is not served by Maven Central): told when a value is highlighted or the highlight goes. */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
