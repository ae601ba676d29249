package app.ui.numberpicker.formatter

import app.ui.numberpicker.Increment

/**
 * Writes a value as its increment says, followed by the unit name ("72.5 kg").
 */
class UnitFormatter(val unitName: String?, increment: Increment) : IncrementFormatter(increment) {
    override fun format(value: Float): String {
        val number = super.format(value)
        return if (unitName.isNullOrEmpty()) number else "$number $unitName"
    }
}
