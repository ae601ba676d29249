package app.workout.detail.model

import app.activity.mapper.Activity2
import app.dortenor.model.LinkedActivity
import app.workout.detail.adapter.WorkoutDetailType
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem

/**
 * One activity of a workout's day as the detail list shows it: the exercise's name and its sets,
 * repetitions or time.
 */
class WorkoutDetailItem(val activity: Activity2, override val name: String, override val info: String) : ActivityListItem, LinkedActivity {
    override fun getViewType() = WorkoutDetailType.WORKOUT_DETAIL_DRILL_LIST_ITEM

    override fun getItemId() = activity.localId ?: 0L
}
