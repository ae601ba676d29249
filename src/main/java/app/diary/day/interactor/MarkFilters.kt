package app.diary.day.interactor

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

/** Of the selected activities, those that "mark done" changes: the ones not done yet. */
object MarkDoneFilter : (List<ActivityDiaryDayItem>) -> List<ActivityDiaryDayItem> {
    override fun invoke(items: List<ActivityDiaryDayItem>) = items.filter { !it.checked }
}

/** Of the selected activities, those that "mark undone" changes: the done ones. */
object MarkUndoneFilter : (List<ActivityDiaryDayItem>) -> List<ActivityDiaryDayItem> {
    override fun invoke(items: List<ActivityDiaryDayItem>) = items.filter { it.checked }
}
