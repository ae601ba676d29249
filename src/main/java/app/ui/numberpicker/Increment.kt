package app.ui.numberpicker

/**
 * The step a value picker moves by, and so the decimals it shows (1 shows none, 0.1 one, 0.01 two).
 */
class Increment(val step: Float) {

    val decimals: Int
        get() = when {
            step >= 1f -> 0
            step >= 0.1f -> 1
            else -> 2
        }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(step: Float = 1f): Increment = Increment(step)
    }
}
