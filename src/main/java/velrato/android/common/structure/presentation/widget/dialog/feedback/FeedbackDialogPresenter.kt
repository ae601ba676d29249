package velrato.android.common.structure.presentation.widget.dialog.feedback

import app.ui.picker.DialogFactory
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Shows the feedback dialog: where to send feedback.
 */
class FeedbackDialogPresenter(val dialogFactory: DialogFactory) {
    fun show() {
        dialogFactory.createTextDialog(dialogFactory.activity.getString(R.string.send_feedback_text)).show()
    }
}
