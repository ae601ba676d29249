/*
 * An edit text that passes its whole text to a callback after each edit, and can be made visible
 * with an optional fade.
 */
package velrato.android.common.structure.presentation.widget.searchbar

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.ui.view.fadeIn

/**
 * The search field of a list screen: hidden until shown, it reports each change of its text.
 */
class SearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    fun setOnQueryTextChangedListener(listener: (String) -> Unit) {
        // Each call adds another watcher, so listeners set earlier keep firing.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(text: Editable?) {
                // A null text is passed on as an empty string.
                listener(text?.toString() ?: "")
            }
        })
    }

    fun show(animate: Boolean) {
        visibility = View.VISIBLE
        if (animate) {
            fadeIn()
        }
        // Focus is requested after the view becomes visible, since an invisible view cannot take
        // it.
        requestFocus()
    }
}
