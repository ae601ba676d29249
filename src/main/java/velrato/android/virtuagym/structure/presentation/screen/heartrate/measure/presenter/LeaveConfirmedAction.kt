package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.presenter

import android.app.Dialog
import app.ui.dialog.TwoButtonDialog

/** The user confirmed leaving a running session: it is dropped. */
class LeaveConfirmedAction(val presenter: HeartRateMeasurePresenter) : TwoButtonDialog.TwoButtonListener {
    override fun onPositiveClick(dialog: Dialog) {
        dialog.dismiss()
        presenter.leave()
    }

    override fun onNegativeClick(dialog: Dialog) = dialog.dismiss()
}
