package j.a.b.d.b.l.y

import app.unit.Weight
import app.unit.WeightUnit
import app.ui.view.normalizeFloat

class UserWeight(
        val userId : Long,
        value: Float,
        override val unit : WeightUnit
) : Weight(value, unit) {

    override var value: Float = value
        /**
         * Clamps to 20..800 in the weight's unit, e.g. 900 becomes 800 and 5 becomes 20.
         */
        private set(value) {
            if (value > 800) {
                field = 800f
            } else if (value < 20) {
                field = 20f
            } else {
                field = value
            }
        }

    init {
        // Goes through the setter so the initial value is kept within bounds
        this.value = value.normalizeFloat()
    }

    companion object
}
