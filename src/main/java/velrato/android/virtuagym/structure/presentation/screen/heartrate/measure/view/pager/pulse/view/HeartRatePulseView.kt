/*
 * A plain view that fills itself with its zone's colour and can pulse by scaling about its centre.
 * Callers start and stop the pulse.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.pager.pulse.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateZone

/** A dot in the zone's colour that beats while its zone is the current one. */
class HeartRatePulseView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var zone: HeartRateZone? = null
        set(value) {
            field = value
            // A null zone keeps the colour already set.
            value?.let { setBackgroundColor(it.color) }
        }

    fun startAnimating() {
        // Scales from 100% to 130% about the centre (the pivots are half the width and half the
        // height). Each half of the beat takes 500 ms, and it repeats until stopAnimating is
        // called.
        val animation = ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 500
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        startAnimation(animation)
    }

    fun stopAnimating() {
        // Ends the pulse and drops the view back to its normal size.
        clearAnimation()
    }
}
