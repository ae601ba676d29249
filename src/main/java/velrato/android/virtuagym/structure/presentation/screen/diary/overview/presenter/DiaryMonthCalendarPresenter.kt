package velrato.android.virtuagym.structure.presentation.screen.diary.overview.presenter

import app.unit.Timestamp

/**
 * Keeps the day the diary's month calendar shows.
 */
class DiaryMonthCalendarPresenter {
    lateinit var view: View
    var shownDate: Timestamp? = null

    interface View {
        fun showDate(timestamp: Timestamp)
    }
}
