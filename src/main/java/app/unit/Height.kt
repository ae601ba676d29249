/*
 * Stores a height whose value is clamped once, at construction, to a fixed range for its unit.
 */
package app.unit

class Height(value: Int, val unit: LengthUnit) {

    companion object

    var value: Int
        private set

    init {

        // For example, 260 CM gives 250 and 40 INCH gives 48; other units keep the value.
        this.value = when {
            unit == LengthUnit.CM && value > 250 -> 250
            unit == LengthUnit.CM && value < 30 -> 30
            unit == LengthUnit.INCH && value > 95 -> 95
            unit == LengthUnit.INCH && value < 48 -> 48
            else -> value
        }

    }

}
