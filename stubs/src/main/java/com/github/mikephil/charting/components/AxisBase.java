// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served by Maven Central):
// what an axis of the chart keeps: shown or not, label step, label formatter. Written from the app's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {

    boolean enabled = true;
    float granularity;
    IAxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** The label of a value: the formatter's, else the number (whole when the step is whole). */
    public String label(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        if (granularity >= 1f || value == Math.rint(value)) return String.valueOf(Math.round(value));
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
