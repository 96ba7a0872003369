/* Stand-in for MPAndroidChart 3.0.0-beta1's YAxis (the library is not served by Maven Central): a vertical axis; its range leaves 10% of room above and below the data. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private static final float SPACE_PERCENT = 10f;

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            dataMax = dataMax + 1f;
            dataMin = dataMin - 1f;
            range = 2f;
        }
        super.calculate(dataMin - range / 100f * SPACE_PERCENT, dataMax + range / 100f * SPACE_PERCENT);
    }
}
