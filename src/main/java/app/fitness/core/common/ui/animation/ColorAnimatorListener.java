package app.fitness.core.common.ui.animation;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

/**
 * Follows a 0..1 animation with a colour that goes from one colour to another; subclasses read
 * it in onAnimationUpdate after calling super. The third constructor argument is taken as the
 * callers give it and changes nothing.
 */
public class ColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final int fromColor;
    private final int toColor;
    private int animatedColor;

    public ColorAnimatorListener(int fromColor, int toColor) {
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.animatedColor = fromColor;
    }

    public ColorAnimatorListener(int fromColor, int toColor, boolean reverse) {
        this(fromColor, toColor);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animatedColor = (Integer) evaluator.evaluate(animation.getAnimatedFraction(), fromColor, toColor);
    }

    public int getAnimatedColor() {
        return animatedColor;
    }
}
