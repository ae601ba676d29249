package velrato.android.common.ui.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import app.ui.numberpicker.Increment
import app.ui.numberpicker.formatter.IncrementFormatter
import kotlin.math.roundToInt

/**
 * A number picker over minValue..maxValue in steps of its increment, showing each step through
 * its formatter. Set the range, increment, formatter and value, then call [initialize].
 */
class IncrementPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {

    @JvmField
    var minValue: Int = 0

    @JvmField
    var maxValue: Int = 0

    var increment: Increment = Increment.create()

    var formatter: IncrementFormatter = IncrementFormatter(increment)

    private var value: Float = 0f

    override fun setMinValue(minValue: Int) {
        this.minValue = minValue
    }

    override fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
    }

    fun setValue(value: Float) {
        this.value = value
        if (getMaxValue() > 0) {
            setValue(stepOf(value))
        }
    }

    /** Builds the list of steps and selects the value. */
    fun initialize() {
        val stepCount = ((maxValue - minValue) / increment.step).roundToInt()
        displayedValues = null
        super.setMinValue(0)
        super.setMaxValue(stepCount)
        displayedValues = Array(stepCount + 1) { formatter.format(valueOf(it)) }
        wrapSelectorWheel = false
        setValue(stepOf(value))
    }

    /** The value of the selected step. */
    fun getInputValue(): Float = valueOf(getValue())

    private fun valueOf(step: Int): Float = minValue + step * increment.step

    private fun stepOf(value: Float): Int = ((value.coerceIn(minValue.toFloat(), maxValue.toFloat()) - minValue) / increment.step).roundToInt()
}
