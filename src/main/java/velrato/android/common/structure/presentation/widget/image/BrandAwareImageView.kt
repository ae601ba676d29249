/*
 * Checks the brandAware layout attribute once at construction and, when it is set, applies the
 * brand primary colour as a colour filter over the image.
 */
package velrato.android.common.structure.presentation.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.view.isBrandAware
import velrato.android.common.structure.presentation.widget.brandPrimaryColor

/**
 * Image view tinted with the club's primary colour when marked brandAware.
 */
open class BrandAwareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        if (attrs.isBrandAware(context)) {
            setColorFilter(brandPrimaryColor().color)
        }
    }
}
