package velrato.android.common.structure.presentation.widget.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent2

/**
 * A rounded button in the app's brand colour (the colour comes from its layout background), or
 * outlined in another colour.
 */
class BrandAwareRoundedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {

    /** Filled with the brand's accent colour, white text. */
    fun setButtonColor() {
        val color = (ComponentProvider.getComponent(this) as ActivityComponent2).applicationComponent.accentColor().color
        background = GradientDrawable().apply {
            cornerRadius = height / 2f
            setColor(color)
        }
        setTextColor(Color.WHITE)
    }

    /** Only an outline and text in the given colour resource. */
    fun setAsOutlined(colorResId: Int) {
        val color = ContextCompat.getColor(context, colorResId)
        background = GradientDrawable().apply {
            cornerRadius = height / 2f
            setColor(Color.TRANSPARENT)
            setStroke(resources.displayMetrics.density.toInt() * 2, color)
        }
        setTextColor(color)
    }
}
