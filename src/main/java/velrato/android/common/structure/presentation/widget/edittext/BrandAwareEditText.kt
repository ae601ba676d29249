/*
 * Tints the field's background with the accent colour, read once at construction from the
 * application component.
 */
package velrato.android.common.structure.presentation.widget.edittext

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import common.AppBase

/**
 * A text field underlined in the app's accent colour.
 */
class BrandAwareEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    init {
        // The layout editor preview skips the tint, which needs the running app's component.
        if (!isInEditMode) {
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(AppBase.instance.applicationComponent.accentColor().color))
        }
    }
}
