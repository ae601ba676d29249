/*
 * Builds a user's weight by normalizing the given value and then clamping it to 20–800 before
 * handing it, with its unit, to Weight.
 */
package j.a.b.d.b.l.y

import app.unit.Weight
import app.unit.WeightUnit
import app.ui.view.normalizeFloat

class UserWeight(
        @JvmField val userId : Long,
        value: Float,
        unit : WeightUnit
) : Weight(clampWeight(normalizeFloat(value)), unit) {

    companion object {
        @JvmStatic
        fun clampWeight(value: Float): Float {
            // Bounds ignore the unit, so 900 becomes 800 and 5 becomes 20 whatever unit is given.
            if (value > 800) {
                return 800f
            } else if (value < 20) {
                return 20f
            } else {
                return value
            }
        }
    }
}
