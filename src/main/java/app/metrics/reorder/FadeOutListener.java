package app.metrics.reorder;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps a faded-out row hidden once its fade ends.
 */
public class FadeOutListener implements Animation.AnimationListener {

    public final View view;

    public FadeOutListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
