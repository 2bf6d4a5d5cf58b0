/*
 * Draws a line chart of one series of readings chosen from a spinner, with the x axis labelled by
 * date. onCreate reads four Integer lists and one String list of timestamps from the launching
 * intent. The spinner's selection then decides which list showGraph plots, and each pick replaces
 * the chart's data. Readings and dates are paired by list index, so the launcher must send them in
 * matching order. Leaving by back, by home, or by stopping or being destroyed while finishing
 * empties the four reading lists.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.DateUtil;
import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class HemsireGozlemGrafikActivity extends RootAppCombatActivity {

    /**
     * Filled, together with spnGrafikAlani, by the binding class during ButterKnife.bind. It is
     * null before that call.
     */
    LineChart chart;

    /**
     * These empty lists are replaced in onCreate by the intent's lists, so they only matter before
     * that point.
     */
    ArrayList<Integer> solukSayisi = new ArrayList<Integer>();
    ArrayList<Integer> ates = new ArrayList<Integer>();
    ArrayList<Integer> nabiz = new ArrayList<Integer>();
    ArrayList<Integer> tansiyon = new ArrayList<Integer>();
    ArrayList<String> tarih = new ArrayList<String>();
    String[] tarih2 = new String[0];
    Spinner spnGrafikAlani;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hemsire_gozlem_grafik);
        // bind must follow setContentView, because the binding searches the decor view for chart
        // and spnGrafikAlani.
        ButterKnife.bind(this);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle("Gözlem Grafik");
        mActionBar.setDisplayHomeAsUpEnabled(true);

       // The casts are unchecked because getSerializableExtra returns Serializable. The key names
       // must match the ones the launcher used.
       solukSayisi = (ArrayList<Integer>) getIntent().getSerializableExtra("solukSayisi");
       ates = (ArrayList<Integer>) getIntent().getSerializableExtra("ates");
       nabiz = (ArrayList<Integer>) getIntent().getSerializableExtra("nabiz");
       tansiyon = (ArrayList<Integer>) getIntent().getSerializableExtra("tansiyon");
       tarih = (ArrayList<String>) getIntent().getSerializableExtra("tarih");


        // A spinner also reports its initial selection once it is laid out, so the first chart
        // (position 0) appears without a tap.
        spnGrafikAlani.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reads the spinner's current position instead of the position argument. Positions
                // 0 to 3 pick ates, solukSayisi, tansiyon and nabiz in that order, and any other
                // position falls back to ates.
                switch (spnGrafikAlani.getSelectedItemPosition()) {
                    case 0:
                        showGraph(ates,"Ateş");
                        break;
                    case 1:
                        showGraph(solukSayisi, "Soluk Sayısı");
                        break;
                    case 2:
                        showGraph(tansiyon, "Tansiyon");
                        break;
                    case 3:
                        showGraph(nabiz, "Nabız");
                        break;
                   default:
                       showGraph(ates,"Ateş");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


    }

    /**
     * Builds one Entry per reading, with x as the list index and y as the value. For example, [36,
     * 38, 37] gives points (0,36), (1,38) and (2,37), labelled from tarih.get(0) to tarih.get(2).
     * An empty list skips everything, leaving the previous chart unchanged.
     */
    public void showGraph(ArrayList<Integer> gozlem,String label){
        ArrayList<Entry> Section  = new ArrayList<Entry>();

        String dizi = "";
        Float deger  = 0.0f;
        if (gozlem.size() > 0) {
            for (int i = 0; i < gozlem.size(); i++) {

                dizi = strNullControl(String.valueOf(gozlem.get(i)));
                // When strNullControl yields an empty string, the point is plotted as 0 instead of
                // being skipped, so the later x positions stay aligned with tarih.
                deger = (strNullControl(dizi).equals("")) ? 0f : Float.valueOf(dizi);
                Section.add(new Entry(Float.valueOf(i), deger));

            }
            LineDataSet dataSet = new LineDataSet(Section, label);
            dataSet.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
            dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);



            IAxisValueFormatter formatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    // Maps an axis position back to its date. For example, value 2.0 becomes
                    // tarih.get(2). The int cast truncates, so the granularity below keeps labels
                    // on whole indices. A position outside the dates (the chart pads the axis of a
                    // single reading to -1..1) gets no label.
                    int i = (int) value;
                    return i >= 0 && i < tarih.size() ? DateUtil.DateUtil(tarih.get(i), "tarihsaat") : "";
                }
            };

            xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
            xAxis.setValueFormatter(formatter);


            // Only the left axis shows values. Its granularity of 1 keeps the y labels on whole
            // steps, matching the Integer readings.
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);
            YAxis leftAxis  = chart.getAxisLeft();
            leftAxis.setGranularity(1f);

            LineData lineData = new LineData(dataSet);
            // setData replaces the series shown before, so a new spinner pick swaps the line
            // instead of adding one. The animation runs over 1500 ms, and invalidate forces the
            // redraw.
            chart.setData(lineData);
            chart.animateX(1500);
            chart.invalidate();
        }
    }

    @Override
    public void onBackPressed() {
        // The lists are cleared after super has already begun closing the screen.
        super.onBackPressed();
        ates.clear();
        tansiyon.clear();
        nabiz.clear();
        solukSayisi.clear();
        finish();
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home (up) item is handled. It clears the lists and finishes, but still returns
        // super's result instead of true.
        switch (item.getItemId()) {
            case android.R.id.home:
                ates.clear();
                tansiyon.clear();
                nabiz.clear();
                solukSayisi.clear();
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
    // The lists are the intent's own: a restarted screen still draws from them and a recreated
    // one (rotation) reads them again, so they are cleared only when the screen is closing.
    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            ates.clear();
            tansiyon.clear();
            nabiz.clear();
            solukSayisi.clear();
        }
    }

    /**
     * Same clearing as onStop. Clearing lists that are already empty does nothing, so repeating it
     * across back, home, onStop and here changes nothing after the first run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            ates.clear();
            tansiyon.clear();
            nabiz.clear();
            solukSayisi.clear();
        }
    }
}
