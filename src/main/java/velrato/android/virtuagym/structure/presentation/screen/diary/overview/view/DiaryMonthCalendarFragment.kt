/*
 * Wraps a platform CalendarView as the diary's month calendar and keeps the selected day in
 * DiaryMonthCalendarPresenter.shownDate rather than in the view. onCreateView seeds that date from
 * the "extra_selected_date" argument, or from the current time, only while it is still null, so a
 * recreated view shows the last picked day. A pick updates the presenter first and then tells the
 * listener, while showDate lets the presenter move the calendar from outside.
 */
package velrato.android.virtuagym.structure.presentation.screen.diary.overview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import androidx.fragment.app.Fragment
import app.unit.Timestamp
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.presenter.DiaryMonthCalendarPresenter
import java.util.Calendar

/**
 * The diary's month calendar: shows a month around the selected day; picking a day tells the
 * listener.
 */
class DiaryMonthCalendarFragment : Fragment(), DiaryMonthCalendarPresenter.View {

    interface Listener {
        fun onDateSelected(date: Timestamp)
    }

    var listener: Listener? = null
    /**
     * The presenter is built with the fragment and points back to it, so it lives across view
     * recreations.
     */
    val presenter = DiaryMonthCalendarPresenter().also { it.view = this }
    private var calendarView: CalendarView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val calendar = CalendarView(inflater.context)
        calendarView = calendar
        if (presenter.shownDate == null) {
            presenter.shownDate = Timestamp.ofMillis(arguments?.getLong("extra_selected_date") ?: System.currentTimeMillis())
        }
        calendar.date = presenter.shownDate!!.millis
        calendar.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val picked = Calendar.getInstance()
            // clear() zeroes the time fields, so the pick is reported as midnight of that day in
            // the default time zone, not with the current time of day.
            picked.clear()
            picked.set(year, month, dayOfMonth)
            presenter.shownDate = Timestamp.ofMillis(picked.timeInMillis)
            listener?.onDateSelected(presenter.shownDate!!)
        }
        return calendar
    }

    override fun showDate(timestamp: Timestamp) {
        presenter.shownDate = timestamp
        // Before onCreateView calendarView is null; only the stored date changes then, and the
        // next onCreateView shows it.
        calendarView?.setDate(timestamp.millis, true, true)
    }
}
