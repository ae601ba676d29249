package velrato.android.virtuagym.util.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** Text of stream items. */
object StreamTextHelper {

    /** Puts the link text after the item's text, in the given colour; a tap on it goes to the listener. */
    @JvmStatic
    fun setLinkText(textView: TextView, linkText: String, color: Int, listener: View.OnClickListener) {
        val text = SpannableStringBuilder(textView.text)
        if (text.isNotEmpty()) {
            text.append(' ')
        }
        val start = text.length
        text.append(linkText)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onClick(widget)

            override fun updateDrawState(paint: TextPaint) {
                paint.color = color
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
