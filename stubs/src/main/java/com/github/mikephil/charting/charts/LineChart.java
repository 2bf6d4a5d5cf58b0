// Stand-in for the MPAndroidChart library (com.github.mikephil.charting, not served by Maven Central):
// a chart is a renderer, so this is a plain one: it keeps the LineData and the axes and draws the lines, their points
// and the axis labels in onDraw, without animation or touch handling. Written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Unlike MPAndroidChart, which picks its own axis ranges and label counts and can zoom, pan and
 * animate, this chart spans exactly the data's extent, steps labels by whole multiples of the
 * granularity, and has no touch handling.
 */
public class LineChart extends ViewGroup {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** No animation here: the chart is drawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
        float w = getWidth(), h = getHeight();
        if (data == null || w <= 0 || h <= 0) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText("Grafik verisi yok", 8 * density, 20 * density, paint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets())
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        if (minX > maxX) return;
        float lastX = maxX;
        if (maxX == minX) maxX = minX + 1;
        if (maxY == minY) { minY -= 1; maxY += 1; }

        float margin = 40 * density;
        float left = axisLeft.isEnabled() ? margin : 8 * density;
        float right = w - (axisRight.isEnabled() ? margin : 8 * density);
        float top = 12 * density, bottom = h - (xAxis.isEnabled() ? 24 * density : 8 * density);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);

        if (xAxis.isEnabled()) {
            float step = step(xAxis.getGranularity(), maxX - minX, (int) Math.max(2, (right - left) / (90 * density)));
            for (float x = minX; x <= lastX + step / 1000; x += step) {
                String label = xAxis.label(x);
                float px = left + (x - minX) / (maxX - minX) * (right - left);
                canvas.drawText(label, px - paint.measureText(label) / 2, h - 8 * density, paint);
            }
        }
        float yStep = step(axisLeft.getGranularity(), maxY - minY, 5);
        for (float y = minY; y <= maxY + yStep / 1000; y += yStep) {
            float py = bottom - (y - minY) / (maxY - minY) * (bottom - top);
            if (axisLeft.isEnabled()) canvas.drawText(axisLeft.label(y), 4 * density, py, paint);
            if (axisRight.isEnabled()) canvas.drawText(axisRight.label(y), right + 4 * density, py, paint);
        }

        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float px = left + (e.getX() - minX) / (maxX - minX) * (right - left);
                float py = bottom - (e.getY() - minY) / (maxY - minY) * (bottom - top);
                if (first) path.moveTo(px, py);
                else path.lineTo(px, py);
                first = false;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawCircle(px, py, 3 * density, paint);
                paint.setColor(set.getValueTextColor());
                // The library formats point values with the data set's value formatter, but here
                // they go through the left axis's label, even when that axis is disabled, so with
                // granularity 1 a value of 2.4 shows as "2".
                canvas.drawText(axisLeft.label(e.getY()), px + 4 * density, py - 4 * density, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            if (set.getLabel() != null) {
                paint.setStyle(Paint.Style.FILL);
                // All sets draw their labels at the same top-left spot, so two or more sets
                // overlap, where the library would list them as separate legend entries.
                canvas.drawText(set.getLabel(), left + 4 * density, top, paint);
            }
        }
    }

    /** A label step: a whole multiple of the granularity giving at most {@code count} labels over {@code range}. */
    private static float step(float granularity, float range, int count) {
        float step = range / count;
        if (granularity > 0) step = (float) Math.max(granularity, Math.ceil(step / granularity) * granularity);
        return step;
    }
}
