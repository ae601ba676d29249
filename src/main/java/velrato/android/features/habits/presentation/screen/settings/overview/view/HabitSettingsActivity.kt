/*
 * Builds its own habit repository and subtitle dependencies in onCreate. On every resume it
 * reloads the enabled habits of known types from the API, maps them to items with subtitles, and
 * rebuilds the list rows in showHabits. Pausing clears the subscription, so a load still running
 * when the screen leaves is dropped, and the next resume starts a fresh one. A failed load shows a
 * dialog whose retry button runs the same load again.
 */
package velrato.android.features.habits.presentation.screen.settings.overview.view

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import app.common.ui.habit.HabitWithSubtitle
import app.habits.subtitle.HabitSubtitleMapper
import app.habits.subtitle.SubtitleDependencies
import app.resources.AndroidResourceProvider
import app.ui.view.runOnBackgroundReturnOnMain
import habits.domain.model.Habit
import habits.settings.navigation.NavigatorHabits
import kotlinx.android.synthetic.main.activity_habit_settings.*
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.features.habits.domain.HabitRepository
import velrato.android.features.habits.domain.api.habitweek.HabitWeekRemoteApi
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The habit settings: the user's habits with their settings subtitles ([HabitSubtitleMapper]); a
 * tapped habit opens its settings ([NavigatorHabits.openHabitSettingsDetail]). Loaded on each resume.
 */
class HabitSettingsActivity : BaseActivity() {
    private val dependencies = SubtitleDependencies()
    private val navigator = NavigatorHabits()
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_habit_settings)
        // Only remoteApi is filled, since getHabits() uses nothing else of the repository.
        dependencies.habitRepository = HabitRepository().apply { remoteApi = HabitWeekRemoteApi() }
        dependencies.resourceRetriever = AndroidResourceProvider(this)
        navigator.activity = this
    }

    override fun onResume() {
        super.onResume()
        loadHabits()
    }

    private fun loadHabits() {
        subscriptions.add(dependencies.habitRepository.getHabits()
            .map(HabitSubtitleMapper<List<Habit>, List<HabitWithSubtitle>>(dependencies))
            .runOnBackgroundReturnOnMain()
            .subscribe({ showHabits(it) }, { showLoadError() }))
    }

    private fun showLoadError() {
        AlertDialog.Builder(this)
            .setMessage(R.string.api_response_unexpected_error)
            .setPositiveButton("Retry") { _, _ -> loadHabits() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    private fun showHabits(habits: List<HabitWithSubtitle>) {
        // The old rows are removed first because every resume rebuilds the list. Without this,
        // each return to the screen would add the habits again.
        habit_list.removeAllViews()
        val types = resources.getStringArray(R.array.habit_types)
        for (item in habits) {
            val row = LayoutInflater.from(this).inflate(R.layout.item_habit, habit_list, false)
            // Titles come from the habit_types array by type ordinal, as on the detail screen.
            row.findViewById<TextView>(R.id.habit_title).text = types[item.habit.type.ordinal]
            row.findViewById<TextView>(R.id.habit_subtitle).text = item.subtitle
            // item is a new value on each pass of the loop, so each row opens the habit it shows.
            row.setOnClickListener { navigator.openHabitSettingsDetail(item.habit) }
            habit_list.addView(row)
        }
    }

    companion object
}
