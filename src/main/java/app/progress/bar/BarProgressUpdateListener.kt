/*
 * Sets the height of the host's bar_progress view to the animator's current value on each frame
 * and requests layout, so the animator must yield Int values or the cast throws
 * ClassCastException.
 */
package app.progress.bar

import android.animation.ValueAnimator
import app.ui.ViewIds
import velrato.android.common.structure.presentation.widget.image.BrandAwareImageView

class BarProgressUpdateListener(v: BarProgressHost) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val params = (host.findCachedViewById(ViewIds.bar_progress) as BrandAwareImageView)
                .layoutParams
        params.height = animator.animatedValue as Int
        (host.findCachedViewById(ViewIds.bar_progress) as BrandAwareImageView).requestLayout()
    }

    val host = v
}
