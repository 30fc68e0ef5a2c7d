// Stand-in for MPAndroidChart 2.x: a view that keeps its PieData and draws it plainly,
// one arc per entry by its share of the total, the legend on the left.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private boolean usePercentValues;
    private String description = "";
    private boolean drawHoleEnabled = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    // no animation in the stand-in: the chart is drawn at once
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;

        // legend: a colour square and a label per line
        float left = 0;
        List<String> labels = legend.getLabels();
        List<Integer> colors = legend.getColors();
        float form = legend.getFormSize() * density;
        paint.setTextSize(12 * density);
        float y = form;
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(i < colors.size() ? colors.get(i) : Color.GRAY);
            canvas.drawRect(0, y - form, form, y, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(labels.get(i), form + legend.getXEntrySpace() * density, y, paint);
            left = Math.max(left, form + (legend.getXEntrySpace() + 8) * density + paint.measureText(labels.get(i)));
            y += form + legend.getYEntrySpace() * density;
        }

        PieDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getYVals();
        float total = 0;
        for (Entry e : entries) {
            total += e.getVal();
        }
        if (total <= 0) {
            return;
        }

        float width = getWidth() - left;
        float radius = Math.min(width, getHeight()) / 2f;
        float cx = left + width / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        float start = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / total * 360f;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }

        float inner = 0;
        if (drawHoleEnabled) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
            inner = radius * holeRadius / 100f;
        }

        // values in the middle of each slice
        paint.setColor(data.getValueTextColor());
        paint.setTextSize(data.getValueTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float textRadius = (radius + inner) / 2f;
        start = 270f;
        for (Entry e : entries) {
            float sweep = e.getVal() / total * 360f;
            double mid = Math.toRadians(start + sweep / 2f);
            float value = usePercentValues ? e.getVal() / total * 100f : e.getVal();
            canvas.drawText(data.getValueFormatter().getFormattedValue(value),
                    cx + (float) (textRadius * Math.cos(mid)), cy + (float) (textRadius * Math.sin(mid)), paint);
            start += sweep;
        }

        if (description.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(10 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth(), getHeight() - 4 * density, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
