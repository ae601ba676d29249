/*
 * Handles only IME_ACTION_SEARCH, reusing the dialog's Search click handler.
 */
package club.calvoria.searchdialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** The keyboard's search key searches as the dialog's Search button does. */
class SearchEditorActionListener(private val dialog: ClubFinderSearchDialog) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false leaves every other editor action to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        // The handler gets the dialog and BUTTON_POSITIVE, as a Search button click would pass
        // them; dismiss then closes the dialog.
        dialog.SearchClickListener().onClick(dialog.requireDialog(), DialogInterface.BUTTON_POSITIVE)
        dialog.dismiss()
        return true
    }
}
