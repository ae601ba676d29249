package velrato.android.virtuagym.structure.presentation.widget.confirmation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A confirmation bar over a screen's content, telling what was just changed.
 */
class ConfirmationView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setTitle(title: String) {
        text = title
    }

    fun hide() {
        visibility = View.GONE
    }
}
