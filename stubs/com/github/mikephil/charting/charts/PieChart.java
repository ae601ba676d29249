/*
 * Draws slices only: value labels, legend, description, centre text, the transparent circle and
 * touch rotation, which MPAndroidChart draws or handles, are stored here and never used.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Stand-in for MPAndroidChart's pie chart (the library is not served here): holds its data and
 * draws one slice an entry, sized by its share of the total, in the data set's colours, with an
 * optional hole in the middle.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final ComponentBase legend = new ComponentBase();
    private PieData data;
    private Description description;
    private boolean usePercentValues;
    private boolean drawHoleEnabled = true;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;
    private int holeColor = 0xFFFFFFFF;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setDrawHoleEnabled(boolean drawHoleEnabled) {
        this.drawHoleEnabled = drawHoleEnabled;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    /** In percent of the chart's radius. */
    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
    }

    public void setTransparentCircleRadius(float transparentCircleRadius) {
        this.transparentCircleRadius = transparentCircleRadius;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, where MPAndroidChart shows its no-data text.
        if (data == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        float total = 0f;
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            total += dataSet.getEntries().get(i).getValue();
        }
        if (total <= 0f) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        float angle = 270f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            float sweep = dataSet.getEntries().get(i).getValue() / total * 360f;
            paint.setColor(dataSet.getColor(i));
            // The slice space is taken off each sweep as degrees, where MPAndroidChart reads it in
            // dp.
            canvas.drawArc(bounds, angle, Math.max(0f, sweep - dataSet.getSliceSpace()), true, paint);
            angle += sweep;
        }
        if (drawHoleEnabled && holeColor != 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), size / 2f * holeRadius / 100f, paint);
        }
    }
}
