/*
 * Draws a heart-rate bar made of thin coloured pins, ten for each HeartRateZone value, together
 * with a value label. init inflates the layout, injects the dimension converter and fills the bar
 * with pins whose equal weights split its width. setHeartRate writes the number into the label.
 * setPercentage maps a 0–100 value onto a pin index, animates that pin to full height and its two
 * neighbours to half height, and then slides the label toward it. Each Pin reads the outer view's
 * converter, so injection in init must come before any pin is built.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.IntRange

import velrato.android.common.structure.domain.conversion.DimensionConverter
import app.ui.view.show
import velrato.android.ui.structure.presentation.injection.component.view.getViewComponent
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateZone

import velrato.android.virtuagym.pro.zonazero.R

import kotlinx.android.synthetic.main.widget_heart_rate_zone_bar.view.*
import kotlinx.android.synthetic.main.widget_heart_rate_zone_bar_pin.view.*

import javax.inject.Inject

class HeartRateZoneBar : LinearLayout {

    @Inject
    lateinit var dimensionConverter: DimensionConverter
    /**
     * Index of the highlighted pin, recomputed by every setPercentage call; it stays 0 until the
     * first call.
     */
    private var pinPercentagePosition: Int = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.widget_heart_rate_zone_bar, this)
        // Injection has to run before the toPixels calls below and in the Pin constructors, or
        // reading the lateinit converter throws.
        getViewComponent().inject(this)

        // The zone bar itself spans the width of its parent, ...
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // ... and holds the HR bar, ...
        orientation = LinearLayout.VERTICAL
        val barHeight = dimensionConverter.toPixels(40f)
        val barLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, barHeight)
        bar.layoutParams = barLayoutParams

        // ... together with the 'pins' that mark each zone.
        bar.gravity = Gravity.CENTER_VERTICAL
        for (zone in HeartRateZone.values()) {
            // Ten pins per zone, so pin i belongs to the zone at position i / 10 in the enum's
            // declaration order.
            for (i in 0..9) {
                val pin = Pin(context, zone.color)
                bar.addView(pin)
            }
        }

        // Every pin has a weight of 1, so the pins share the width of the bar equally
        bar.weightSum = bar.childCount.toFloat()
    }

    enum class Selection {
        FULL,
        HALF,
        NONE
    }

    inner class Pin : LinearLayout {

        /**
         * Starts as NONE, so every pin is first laid out 10dp tall.
         */
        private var selection = Selection.NONE

        constructor(context: Context, color: Int) : super(context) {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.widget_heart_rate_zone_bar_pin, this, false))
            val layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)

            this.layoutParams = layoutParams

            // Each pin is a 2dp-wide stripe whose height follows its selection, and the gravity
            // set below centres it in its equal-width slot.
            val pinLayout = LayoutParams(dimensionConverter.toPixels(2f), dimensionConverter.toPixels(getHeightInDp(selection)))
            pin.layoutParams = pinLayout
            gravity = Gravity.CENTER
            pin.setBackgroundColor(color)
        }

        private fun getHeightInDp(selection: Selection): Float {
            return when (selection) {
                Selection.FULL -> 40f
                Selection.HALF -> 20f
                Selection.NONE -> 10f
            }
        }

        internal fun setSelectionAnimated(selection: Selection) {
            this@Pin.selection = selection
            val pixelHeight = dimensionConverter.toPixels(getHeightInDp(this@Pin.selection))
            // Animates from the currently measured height, so a pin that has not been laid out yet
            // starts from 0.
            val animator = ValueAnimator.ofInt(pin.measuredHeight, pixelHeight)
            animator.addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Int
                val layoutParams = pin.layoutParams
                layoutParams.height = animatedValue
                pin.layoutParams = layoutParams
            }
            animator.setDuration(400).start()
        }
    }

    fun setHeartRate(heartRate: Int) {
        label_value.text = heartRate.toString()
        label.show()
    }

    /**
     * Below 50, one pin covers five percent: 30 gives round(6.0) = 6, which is index 5, and 2
     * gives round(0.4) = 0, which is kept at 0. From 50 up, each percent is one pin, offset by 10:
     * 50 gives index 10 and 75 gives index 35.
     */
    fun setPercentage(@IntRange(from = 0, to = 100) percentage: Int) {
        if (percentage < 50) {
            val ceiling = Math.round(percentage / 5f)
            pinPercentagePosition = if (ceiling <= 0) 0 else ceiling - 1
        } else {
            pinPercentagePosition = percentage + 10 - 50
        }

        // Collapse all pins (so we can expand the correct ones, below)
        for (i in 0..bar.childCount - 1) {
            val child = bar.getChildAt(i) as Pin
            child.setSelectionAnimated(Selection.NONE)
        }

        // Keep the pin position within the range of available pins
        val pinCount = bar.childCount
        // Large percentages can overshoot, since 100 gives 60; the index is then cut to the last
        // pin if the bar holds fewer.
        if (pinPercentagePosition >= pinCount) {
            pinPercentagePosition = pinCount - 1
        }
        if (pinPercentagePosition < 0) {
            pinPercentagePosition = 0
        }

        // Expand the 'neighbors' of the pin we want to highlight
        if (pinPercentagePosition > 0) {
            val neighbor = bar.getChildAt(pinPercentagePosition - 1) as Pin
            neighbor.setSelectionAnimated(Selection.HALF)
        }
        if (pinPercentagePosition < pinCount - 1) {
            val neighbor = bar.getChildAt(pinPercentagePosition + 1) as Pin
            neighbor.setSelectionAnimated(Selection.HALF)
        }

        // Finally, expand the pin that we want to highlight
        val selectedPin = bar.getChildAt(pinPercentagePosition) as Pin
        selectedPin.setSelectionAnimated(Selection.FULL)

        // ...and move the heart rate label to it
        val horizontalCenterOfPin = selectedPin.x
        // Measured widths are zero until the view has had a layout pass, so before that the label
        // placement uses zeros.
        val labelWidth = label.measuredWidth
        val horizontalPadding = dimensionConverter.toPixels(8f)
        val proposedLabelX = horizontalCenterOfPin - labelWidth / 3f // a third (instead of half) of the label width
        val maximumXForLabel = measuredWidth - horizontalPadding - labelWidth
        val minimumXForLabel = horizontalPadding
        // Clamps to the range from padding to width minus padding minus labelWidth. For example,
        // width 1000px, padding 16px and label 120px allow 16 to 864. Because the maximum is
        // checked last, it wins when the label is too wide for both bounds to hold.
        var labelX = if (proposedLabelX < minimumXForLabel) {
            minimumXForLabel.toFloat()
        } else {
            proposedLabelX
        }
        if (labelX > maximumXForLabel) {
            labelX = maximumXForLabel.toFloat()
        }

        // Only x is animated; the label's vertical position stays as the layout sets it.
        label.animate().x(labelX)
    }

    companion object
}
