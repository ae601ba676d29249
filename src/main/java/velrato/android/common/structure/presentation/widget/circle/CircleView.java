/*
 * Draws a disc in one colour set by the caller. It starts grey, and setFillColor repaints it at
 * once through invalidate.
 */
package velrato.android.common.structure.presentation.widget.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle in one colour, such as the colour key of a chart's slice.
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF9E9E9E);
    }

    public void setFillColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public int getFillColor() {
        return paint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the shorter side, so the disc stays round and centred: a 40×24 view
        // gets radius 12 at (20, 12).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
