/*
 * A MaterialButton tinted with the primary colour found through the view's component. disable
 * hands the button to ButtonDisabler, and enable restores clickability, the theme text colours
 * saved at construction and the primary tint.
 */
package velrato.android.common.structure.presentation.widget.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import button.disabled.ButtonDisabler
import com.google.android.material.button.MaterialButton
import velrato.android.common.structure.presentation.widget.brandPrimaryColor

/**
 * Raised button in the club's primary colour.
 */
open class BrandAwareRaisedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialButton(context, attrs) {
    init {
        backgroundTintList = ColorStateList.valueOf(brandPrimaryColor().color)
    }

    /** The text colour of the theme, which disable() greys. */
    private val enabledTextColors = textColors

    fun disable() = ButtonDisabler(this).run()

    fun enable() {
        isClickable = true
        setTextColor(enabledTextColors)
        // The colour is fetched again from the component, not kept from init.
        backgroundTintList = ColorStateList.valueOf(brandPrimaryColor().color)
    }
}
