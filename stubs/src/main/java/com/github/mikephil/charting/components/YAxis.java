// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served by Maven Central):
// a vertical axis (left or right of the chart). Written from the app's calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
