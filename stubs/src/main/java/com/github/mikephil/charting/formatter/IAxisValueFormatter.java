// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served by Maven Central):
// turns an axis value into its label. Written from the app's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
