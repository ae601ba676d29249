/*
 * Opens the platform date picker preset to the current day. When the user confirms, it reports the
 * chosen day as epoch milliseconds at local midnight to the listener, if one is set.
 */
package app.ui.header.datepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/**
 * Picks a day, starting on today, and tells the listener its time in milliseconds.
 */
class DatePickerFragment : DialogFragment() {

    /**
     * A plain property, so it is not kept when the system recreates the fragment; after that it is
     * null until set again.
     */
    var listener: OnDateSelectedListener? = null

    interface OnDateSelectedListener {
        fun onDateSelected(mills: Long)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = Calendar.getInstance()
        return DatePickerDialog(requireContext(), { _, year, month, day ->
            val picked = Calendar.getInstance()
            // The picker's month is zero-based, like Calendar's, so it passes straight through.
            // Zeroing the time fields makes any pick give that day's local midnight, not the
            // moment of picking.
            picked.set(year, month, day, 0, 0, 0)
            picked.set(Calendar.MILLISECOND, 0)
            // With no listener set, the choice is dropped silently.
            listener?.onDateSelected(picked.timeInMillis)
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
    }
}
