/*
 * Opens a date picker seeded with the activity's current start date. On confirm it writes the
 * chosen date back to the activity and notifies it. The positive callback casts the dialog it
 * receives to DatePickerDialog, so this listener only works on such a dialog, and cancel closes
 * the dialog without changing anything.
 */
package app.workout.schedule.listener

import android.app.Dialog
import android.view.View
import app.ui.dialog.TwoButtonDialog
import velrato.android.common.ui.dialog.date.DatePickerDialog
import app.unit.Timestamp
import velrato.android.virtuagym.structure.presentation.screen.workout.schedule.view.ScheduleWorkoutActivity

/**
 * Shows a [DatePickerDialog] so the user can pick the start date of the schedule.
 */
class StartDatePickerListener(private val activity: ScheduleWorkoutActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val startDatePickerListener = object : TwoButtonDialog.TwoButtonListener {
            override fun onNegativeClick(dialog: Dialog?) {
                dialog?.cancel()
            }

            override fun onPositiveClick(dialog: Dialog?) {
                val datePickerDialog: DatePickerDialog = dialog as DatePickerDialog
                // The picked Calendar is stored as a Timestamp built from its milliseconds, and it
                // is assigned before onStartDateChanged so that call sees the new date.
                activity.startDate = Timestamp.ofMillis(datePickerDialog.date.timeInMillis)

                activity.onStartDateChanged()
                datePickerDialog.dismiss()
            }
        }

        val currentStartDate = activity.startDate
        val datePickerDialog = activity.dialogFactory.createDatePickerDialog()
        datePickerDialog.listener = startDatePickerListener
        // Seeding the picker with the stored date makes a reopened picker start from the last
        // confirmed choice.
        datePickerDialog.setDate(currentStartDate.toCalendar())

        datePickerDialog.show()
    }

}
