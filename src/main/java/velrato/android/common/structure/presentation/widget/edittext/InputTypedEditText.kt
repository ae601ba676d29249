/*
 * Maps a small set of app input types onto Android input-type flags and applies them to the field.
 */
package velrato.android.common.structure.presentation.widget.edittext

import android.content.Context
import android.text.InputType as TextInputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text whose keyboard and masking follow one of the app's input types.
 */
open class InputTypedEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    /**
     * Each constant joins the text class with one variation. The password variation makes the
     * keyboard and the field treat the text as hidden.
     */
    enum class InputType(val flags: Int) {
        EMAIL(TextInputType.TYPE_CLASS_TEXT or TextInputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
        PASSWORD(TextInputType.TYPE_CLASS_TEXT or TextInputType.TYPE_TEXT_VARIATION_PASSWORD)
    }

    fun setInputTypes(inputType: InputType) {
        // Replaces the whole input type, so flags set earlier, for example in XML, are dropped.
        setInputType(inputType.flags)
    }
}
