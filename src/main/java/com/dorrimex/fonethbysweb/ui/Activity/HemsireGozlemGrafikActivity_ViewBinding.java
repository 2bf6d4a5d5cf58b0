/*
 * Finds the chart and the spinner of HemsireGozlemGrafikActivity in a root view and stores them in
 * the activity's fields, throwing at once if either ID is missing or has another type. unbind
 * clears both fields and may be called only once.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrimex.fonethbysweb.R;
import com.github.mikephil.charting.charts.LineChart;

public class HemsireGozlemGrafikActivity_ViewBinding implements Unbinder {
  private HemsireGozlemGrafikActivity target;

  public HemsireGozlemGrafikActivity_ViewBinding(HemsireGozlemGrafikActivity target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HemsireGozlemGrafikActivity_ViewBinding(HemsireGozlemGrafikActivity target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.spnGrafikAlani = Utils.findRequiredViewAsType(source, R.id.spnGrafikAlani, "field 'spnGrafikAlani'", Spinner.class);
  }

  @Override
  public void unbind() {
    HemsireGozlemGrafikActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.spnGrafikAlani = null;
  }
}
