package app.metrics.reorder;

import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * Hands a faded-out row back to its animator once its fade ends, so the list removes and recycles it.
 */
public class FadeOutListener implements Animation.AnimationListener {

    public final SimpleItemAnimator animator;
    public final RecyclerView.ViewHolder holder;

    public FadeOutListener(SimpleItemAnimator animator, RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animator.dispatchRemoveFinished(holder);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
