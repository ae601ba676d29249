/*
 * Each show() builds a fresh text dialog from the send-feedback string through the dialog factory
 * and displays it at once.
 */
package velrato.android.common.structure.presentation.widget.dialog.feedback

import android.content.Context
import app.ui.picker.DialogFactory
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Shows the feedback dialog: where to send feedback.
 */
class FeedbackDialogPresenter(val context: Context, val dialogFactory: DialogFactory) {
    fun show() {
        dialogFactory.createTextDialog(context.getString(R.string.send_feedback_text)).show()
    }
}
