package velrato.android.common.structure.presentation.widget.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.view.isBrandAware
import velrato.android.common.structure.presentation.widget.brandPrimaryColor

/**
 * Text view that takes the club's primary colour as text colour when marked brandAware.
 */
open class BrandAwareTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        if (attrs.isBrandAware(context)) {
            setTextColor(brandPrimaryColor().color)
        }
    }
}
