/*
 * Builds a horizontal row of seven equally wide check boxes, one for each entry of days, and
 * converts between their checked states and a set of Calendar.DAY_OF_WEEK values. setSelectedDays
 * and getSelectedDays both rely on boxes[i] belonging to days[i].
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The weekdays a workout is planned on: one check box per day, Monday first. Days are the
 * Calendar.DAY_OF_WEEK values.
 */
class WorkoutDaysWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val days = intArrayOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
    /**
     * The boxes are built in the same order as days, so index i of both lists names the same
     * weekday. A width of 0 with weight 1 splits the row evenly among the seven boxes.
     */
    private val boxes = days.map { day ->
        CheckBox(context).also {
            // shortWeekdays is indexed by the Calendar day constants, so the day value picks the
            // locale's short name directly.
            it.text = DateFormatSymbols.getInstance().shortWeekdays[day]
            addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    init {
        orientation = HORIZONTAL
    }

    fun setSelectedDays(selectedDays: Set<Int>) {
        // An empty set unchecks every box. Values that are not in days match no box and are
        // ignored.
        days.forEachIndexed { index, day -> boxes[index].isChecked = day in selectedDays }
    }

    /**
     * Returns only the checked days. If nothing is checked, it returns an empty set.
     */
    fun getSelectedDays(): Set<Int> = days.filterIndexed { index, _ -> boxes[index].isChecked }.toSet()
}
