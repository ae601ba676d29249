/*
 * Draws the entries as a polyline. The x axis runs from 0 to the last entry's x across the width.
 * The y axis runs from min up to the largest value over the height. Setting entries or the colour
 * triggers a redraw; setting min does not.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.presentation.progress.detail.model.graph.GraphEntry;

/**
 * The line graph of a heart-rate session: time across, heart rate up, from the lowest reading to
 * the highest.
 */
public class HeartRateGraphView extends View {
    public final List<GraphEntry> entries = new ArrayList<>();
    /**
     * The floor of the vertical scale. It is read only on the next draw, and a value below it
     * would plot under the bottom edge.
     */
    public int min;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HeartRateGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.RED);
        line.setStrokeWidth(4f);
    }

    public void setEntries(List<GraphEntry> graphEntries) {
        entries.clear();
        entries.addAll(graphEntries);
        invalidate();
    }

    public void setColor(int color) {
        line.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One point makes no line, so nothing is drawn for fewer than two entries.
        if (entries.size() < 2) {
            return;
        }
        // The last entry sets the horizontal span, so entries are expected in ascending x.
        float maxX = entries.get(entries.size() - 1).x;
        float max = min;
        for (GraphEntry entry : entries) {
            max = Math.max(max, entry.value);
        }
        // Taking at least 1 avoids dividing by zero. For example, with min 60, max 180 and a view
        // 240 px tall, each beat is 2 px, so a value of 120 lands at y = 240 - 60 × 2 = 120.
        float width = getWidth() / Math.max(maxX, 1f);
        float height = getHeight() / Math.max(max - min, 1f);
        for (int i = 1; i < entries.size(); i++) {
            GraphEntry from = entries.get(i - 1);
            GraphEntry to = entries.get(i);
            // The value is subtracted from the height because canvas y grows downward.
            canvas.drawLine(from.x * width, getHeight() - (from.value - min) * height,
                    to.x * width, getHeight() - (to.value - min) * height, line);
        }
    }
}
