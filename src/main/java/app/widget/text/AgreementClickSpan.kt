package app.widget.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A link in the agreement text: drawn bold or underlined, a tap runs the action.
 */
class AgreementClickSpan(
        private val onClick: () -> Unit,
        private val style: AgreementSpanGenerator.TextStyle
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = style == AgreementSpanGenerator.TextStyle.UNDERLINE
        if (style == AgreementSpanGenerator.TextStyle.BOLD) {
            textPaint.typeface = Typeface.DEFAULT_BOLD
        }
    }
}
