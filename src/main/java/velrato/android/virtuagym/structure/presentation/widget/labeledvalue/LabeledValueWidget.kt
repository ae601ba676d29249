/*
 * Inflates an icon-above-value layout into this vertical LinearLayout and fills it through
 * setters. Each setter looks its view up by id when called.
 */
package velrato.android.virtuagym.structure.presentation.widget.labeledvalue

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.virtuagym.pro.zonazero.R

/**
 * An icon above a value, as a class's kcal, level and duration show.
 */
class LabeledValueWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        // attachToRoot true makes the layout's views direct children of this widget.
        LayoutInflater.from(context).inflate(R.layout.widget_labeled_value, this, true)
    }

    fun setValue(value: String) {
        findViewById<TextView>(R.id.labeled_value).text = value
    }

    /**
     * A string resource id, resolved by the TextView.
     */
    fun setValue(valueResId: Int) {
        findViewById<TextView>(R.id.labeled_value).setText(valueResId)
    }

    fun setIcon(iconResId: Int) {
        findViewById<ImageView>(R.id.labeled_icon).setImageResource(iconResId)
    }
}
