package app.ui.numberpicker.formatter

import app.ui.numberpicker.Increment
import java.util.Locale

/**
 * Writes a value with as many decimals as its increment has.
 */
open class IncrementFormatter(val increment: Increment) {
    open fun format(value: Float): String {
        return String.format(Locale.getDefault(), "%.${increment.decimals}f", value)
    }
}
