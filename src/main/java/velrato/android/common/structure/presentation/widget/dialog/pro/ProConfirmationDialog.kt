/*
 * Builds and shows a platform alert dialog with OK and Cancel, passing the dialog itself to the
 * listener's positive or negative callback.
 */
package velrato.android.common.structure.presentation.widget.dialog.pro

import android.app.Activity
import android.app.AlertDialog
import app.ui.dialog.TwoButtonDialog
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Confirms a completed Pro purchase; the listener hears which button closed it.
 */
class ProConfirmationDialog(private val listener: TwoButtonDialog.TwoButtonListener) {

    fun show(activity: Activity) {
        // Declared before it is assigned because the button lambdas need the dialog. They run only
        // on a click, after create() has assigned it.
        lateinit var dialog: AlertDialog
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.pro_confirmation_title)
            .setMessage(R.string.pro_confirmation_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onPositiveClick(dialog) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onNegativeClick(dialog) }
            .create()
        dialog.show()
    }
}
