package velrato.android.virtuagym.structure.presentation.widget.percentage

/** A percentage (0 to 100) as a fraction from 0 to 1; values outside are clamped. */
fun normalize(percentage: Float): Float = (percentage / 100f).coerceIn(0f, 1f)
