/*
 * Bridges a two-button date picker to a callback: confirming passes the picked date on as a
 * millisecond Timestamp and then dismisses the dialog, while cancelling only cancels it.
 */
package app.diary.day.presenter

import android.app.Dialog
import app.ui.dialog.TwoButtonDialog
import velrato.android.common.ui.dialog.date.DatePickerDialog
import app.unit.Timestamp

class DatePickerDialogHandler(private val onDateSelected: (timestamp: Timestamp) -> Unit) : TwoButtonDialog.TwoButtonListener {
  override fun onPositiveClick(dialog: Dialog?) {
    (dialog as DatePickerDialog).run {
      getDate().run {
        // The callback runs before dismiss, while the dialog is still showing.
        onDateSelected(Timestamp.ofMillis(timeInMillis))
        dismiss()
      }
    }
  }

  override fun onNegativeClick(dialog: Dialog?) {
    dialog?.cancel()
  }
}
