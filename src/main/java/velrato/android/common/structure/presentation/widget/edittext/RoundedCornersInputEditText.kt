/*
 * Adds error marking, filter replacement and a done-key callback on top of InputTypedEditText.
 * isErrorShown mirrors the last showError or hideError call.
 */
package velrato.android.common.structure.presentation.widget.edittext

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo

/**
 * A rounded input field that can mark itself as wrong and reports the keyboard's done action.
 */
class RoundedCornersInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : InputTypedEditText(context, attrs) {

    var isErrorShown = false
        private set

    val inputText: String
        get() = text.toString()

    fun setInputFilters(vararg inputFilters: InputFilter) {
        // Replaces every existing filter with the given ones; passing none removes all filters.
        filters = arrayOf(*inputFilters)
    }

    fun setInputText(inputText: String) {
        setText(inputText)
    }

    fun setOnActionDoneListener(listener: () -> Unit) {
        // Sets the keyboard action to done, so the key that triggers the listener is offered.
        imeOptions = EditorInfo.IME_ACTION_DONE
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                listener()
                // Returning true consumes the done action. Other actions return false and get the
                // default handling.
                true
            } else {
                false
            }
        }
    }

    fun showError() {
        isErrorShown = true
        setTextColor(Color.RED)
    }

    fun hideError() {
        isErrorShown = false
        // Clearing the error sets black, not whatever colour the field had before showError.
        setTextColor(Color.BLACK)
    }
}
