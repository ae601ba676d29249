package velrato.android.virtuagym.structure.presentation.screen.diary.overview.presenter

import habits.domain.model.HabitWeek
import rx.functions.Action1

/**
 * Hands the habit weeks of the current week to the diary, which marks the days whose habits were
 * all reached.
 */
class HabitWeekSuccessAction(val presenter: DiaryPresenter) : Action1<List<HabitWeek>> {
    override fun call(weeks: List<HabitWeek>) {
        presenter.onHabitWeeksLoaded(weeks)
    }
}
