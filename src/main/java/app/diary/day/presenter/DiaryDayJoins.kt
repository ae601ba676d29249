package app.diary.day.presenter

import app.unit.Timestamp
import habits.domain.model.HabitWeek
import rx.functions.Action1
import java.util.Calendar
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.android.ui.activity.presentation.screen.activity.browser.DayActions
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity

/** The date picker's listener of the diary day: hands the picked day on. */
typealias DateSelectedListener = DatePickerDialogHandler

/** The day of [timestamp] as the date picker takes it. */
fun Timestamp.toDate(timestamp: Timestamp): Calendar = timestamp.toCalendar()

/**
 * Checks the habit weeks for habits that were newly completed, and tells the user of them.
 */
class HabitWeekResultHandler(val presenter: ActivityDiaryDayPresenter) : Action1<List<HabitWeek>> {
    override fun call(weeks: List<HabitWeek>) {
        presenter.habitCompletedDialogInteractor.checkCompletedHabits(weeks)
        HabitCompletedDialogShower(presenter).invoke(presenter.lastAddedActivities)
    }
}

/** The activity browser opened for a flow of the diary, with the flow's extras. */
fun ActivityBrowserActivity.Companion.newIntent(context: Context, flow: DayActions, extras: Bundle, search: String?): Intent {
    return Intent(context, ActivityBrowserActivity::class.java).putExtras(extras).putExtra("extra_flow", flow).putExtra("extra_search", search)
}
