/*
 * Shows one habit's type name and its daily goal as a whole number. On save, it replaces the habit
 * instead of editing its goal: the new habit is posted first, and the old one is switched off only
 * after that succeeds. Both requests carry the same time in seconds. A goal that doesn't parse as
 * a number makes save do nothing. On success the screen closes; if either request fails, an error
 * toast is shown and the screen stays open.
 */
package velrato.android.features.habits.presentation.screen.settings.detail.view

import android.os.Bundle
import android.widget.Toast
import app.ui.view.runOnBackgroundReturnOnMain
import habits.domain.model.Habit
import kotlinx.android.synthetic.main.activity_habit_settings_detail.*
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.domain.api.habit.requestbody.HabitPutRequestBody
import velrato.android.common.structure.domain.api.habit.requestbody.HabitRequestBody
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.features.habits.domain.api.habitweek.HabitWeekRemoteApi
import velrato.android.virtuagym.pro.zonazero.R

/**
 * One habit's settings (the habit comes as "extra_habit"): a changed daily goal is saved as a new
 * habit from now on (POST habit) and the old one switched off (PUT habit/{guid}), so past weeks keep
 * their goal.
 */
class HabitSettingsDetailActivity : BaseActivity() {
    private val api = HabitWeekRemoteApi()
    private val subscriptions = CompositeSubscription()
    private lateinit var habit: Habit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_habit_settings_detail)
        // The title is looked up by the type's ordinal, so the habit_types array must follow
        // HabitType's declaration order.
        habit = intent.getSerializableExtra("extra_habit") as Habit
        habit_title.text = resources.getStringArray(R.array.habit_types)[habit.type.ordinal]
        daily_goal.setText(habit.dailyGoal.toInt().toString())
        save_button.setOnClickListener { save() }
    }

    private fun save() {
        val goal = daily_goal.text.toString().toFloatOrNull() ?: return
        val now = System.currentTimeMillis() / 1000
        val newHabit = HabitRequestBody(habit.type.apiName, habit.days.joinToString(","), goal, 1, 0, now)
        subscriptions.add(api.createHabit(newHabit)
            .flatMap { api.changeHabit(habit.guid, HabitPutRequestBody(0, 0, now)) }
            .runOnBackgroundReturnOnMain()
            .subscribe({ finish() }, {
                Toast.makeText(this, R.string.api_response_unexpected_error, Toast.LENGTH_LONG).show()
            }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing unsubscribes a save still in progress, so neither finish nor the toast runs for
        // a destroyed screen.
        subscriptions.clear()
    }

    companion object
}
