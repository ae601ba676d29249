/*
 * onDraw draws the outline and, when enabled, the fill. A centred TextView child carries the text.
 */
package velrato.android.common.structure.presentation.widget.percentagecircle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A circle filled from the bottom up to a share (0 to 1), like a glass of water, with a text in
 * the middle. The fill shows only once setShowFluid(true) is called.
 */
public class PercentageCircle extends RelativeLayout {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fluidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final TextView textView;
    private boolean showFluid;
    private float percentage;

    public PercentageCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this, neither the circle nor the fill would
        // appear.
        setWillNotDraw(false);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4f);
        outlinePaint.setColor(0xFF3A8FD6);
        fluidPaint.setColor(0xFF3A8FD6);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textView, params);
    }

    public void setShowFluid(boolean showFluid) {
        this.showFluid = showFluid;
        invalidate();
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

    public float getPercentage() {
        return percentage;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Two pixels in from the edge, half the 4-pixel stroke, so the outline is not cut off.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 2f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (showFluid) {
            clip.reset();
            clip.addCircle(centerX, centerY, radius, Path.Direction.CW);
            canvas.save();
            // Clipping to the circle turns the rectangle below into a circular segment. save and
            // restore keep the outline drawn afterwards unclipped.
            canvas.clipPath(clip);
            // The fill's top moves from the circle's bottom at 0 to its top at 1. In a 200×200
            // view the radius is 98, so 0.25 gives 100 + 98 - 49 = 149. Values are not clamped:
            // anything above 1 fills the whole circle, and anything below 0 shows nothing.
            canvas.drawRect(0, centerY + radius - 2 * radius * percentage, getWidth(), getHeight(), fluidPaint);
            canvas.restore();
        }
        // Drawn after the fill so the outline sits on top. The text child is drawn later still,
        // above both.
        canvas.drawCircle(centerX, centerY, radius, outlinePaint);
    }
}
