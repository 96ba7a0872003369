/* Stand-in for MPAndroidChart 3.0.0-beta1's Legend (the library is not served by Maven Central): the colour and label of each data set, under the chart. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
