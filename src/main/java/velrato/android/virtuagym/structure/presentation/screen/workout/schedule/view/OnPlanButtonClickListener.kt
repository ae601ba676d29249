package velrato.android.virtuagym.structure.presentation.screen.workout.schedule.view

import android.view.View
import common.AppBase
import j.a.b.d.b.l.y.UserWeight
import kotlinx.android.synthetic.main.activity_schedule_workout.*

/**
 * Plans the workout from the chosen start date, over the chosen number of weeks (spinner item i
 * stands for i + 1 weeks), on the chosen weekdays, for the users the screen was opened for, or for
 * the signed-in user.
 */
class OnPlanButtonClickListener(private val activity: ScheduleWorkoutActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val users = activity.intent.getSerializableExtra("extra_workout_user_weights") as List<UserWeight>?
        val userIds = users?.map { it.userId }?.takeIf { it.isNotEmpty() } ?: listOf(AppBase.prefs.getUserId().toLong())
        activity.presenter.scheduleWorkout(activity.startDate, activity.amount_of_weeks_value.selectedItemPosition + 1,
                activity.workout_days_widget.getSelectedDays(), userIds)
    }
}
