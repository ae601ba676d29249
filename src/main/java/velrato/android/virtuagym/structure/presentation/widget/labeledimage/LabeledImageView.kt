/*
 * Builds a centred vertical pair in code, an icon above a text value, with no layout file. Both
 * child views are made at construction and filled through the setters.
 */
package velrato.android.virtuagym.structure.presentation.widget.labeledimage

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * An icon with a value under it, such as the level or the length of a workout.
 */
class LabeledImageView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val icon = ImageView(context)
    private val value = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Adding the icon first places it above the value.
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(value, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setIcon(resId: Int) = icon.setImageResource(resId)

    /**
     * The Int overload takes a string resource id, not a number to show.
     */
    fun setValue(resId: Int) = value.setText(resId)

    fun setValue(text: String) {
        value.text = text
    }
}
