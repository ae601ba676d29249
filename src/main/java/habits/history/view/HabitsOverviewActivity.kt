/*
 * Shows one week of habits and lets the user step between weeks. onCreate builds the presenter's
 * collaborators by hand, links the week arrows and the edit item to it, and labels the starting
 * date. onResume subscribes a refresh to the SyncBus sync-finished event and loads the habits.
 * onPause clears the presenter's subscriptions, so a screen in the background does not refresh
 * after a sync. The presenter then drives the screen through the view methods: it rebuilds the
 * rows from HabitWidgets, sets the date and the week label, and shows or hides the list, edit
 * item, empty state and loader.
 */
package habits.history.view

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import app.navigation.DiaryNavigator
import app.resources.AndroidResourceProvider
import app.ui.view.gone
import app.ui.view.show
import app.unit.Timestamp
import habits.history.presenter.HabitsOverviewPresenter
import habits.history.presenter.HabitsOverviewRefreshAction
import habits.settings.navigation.NavigatorHabits
import habits.widget.model.HabitWidget
import habits.widget.model.HabitWidgetFactory
import kotlinx.android.synthetic.main.activity_habits_overview.*
import velrato.android.common.structure.domain.sync.SyncBus
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor
import velrato.android.features.habits.domain.HabitRepository
import velrato.android.features.habits.domain.HabitWeekInteractor
import velrato.android.features.habits.domain.api.habitweek.HabitWeekRemoteApi
import velrato.android.virtuagym.pro.zonazero.R
import java.text.DateFormat

/**
 * The habit weeks (opened from the diary's menu when the club has habits): hosts
 * [HabitsOverviewPresenter], steps through the weeks, and its edit item opens the habit settings.
 */
class HabitsOverviewActivity : BaseActivity(), HabitsOverviewPresenter.HabitsOverviewView {

    /**
     * Built with the activity, but usable only after onCreate has assigned its view and
     * collaborators below.
     */
    val presenter = HabitsOverviewPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_habits_overview)
        setTitle(R.string.habits_title)
        presenter.view = this
        // The interactor, repository and remote API are each created new for this screen, chained
        // through their properties.
        presenter.habitWeekInteractor = HabitWeekInteractor().apply { habitRepository = HabitRepository().apply { remoteApi = HabitWeekRemoteApi() } }
        presenter.habitWidgetFactory = HabitWidgetFactory().apply { resourceRetriever = AndroidResourceProvider(this@HabitsOverviewActivity) }
        presenter.habitCompletedDialogInteractor = HabitCompletedDialogInteractor().apply { context = this@HabitsOverviewActivity }
        presenter.navigator = NavigatorHabits().apply { activity = this@HabitsOverviewActivity }
        presenter.diaryNavigator = DiaryNavigator().apply { activity = this@HabitsOverviewActivity }
        presenter.syncBus = SyncBus()
        // Each arrow moves the shown date by a whole week, back or forward.
        previous_week.setOnClickListener { presenter.addDaysToDate(-7) }
        next_week.setOnClickListener { presenter.addDaysToDate(7) }
        edit_item.setOnClickListener { presenter.navigator.openHabitSettings() }
        // Only the date labels are set here; the habits themselves load in onResume.
        presenter.refreshDateLabels()
    }

    override fun onResume() {
        super.onResume()
        val refresh = HabitsOverviewRefreshAction(presenter)
        // Each resume adds a new subscription, and onPause clears them, so sync events reach the
        // presenter only while the screen is in front.
        presenter.subscriptions.add(presenter.syncBus.subscribeOnEvent(SyncBus.SYNC_FINISHED) { refresh.run() })
        presenter.loadHabits()
    }

    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun showHabits(list: List<HabitWidget>) {
        // Old rows are removed first, so a reload replaces the list instead of appending to it.
        habit_list.removeAllViews()
        for (widget in list) {
            // Inflating with the parent but without attaching gives the row the list's layout
            // params; the row is added on the next lines.
            val row = LayoutInflater.from(this).inflate(R.layout.item_habit, habit_list, false)
            row.findViewById<TextView>(R.id.habit_title).text = widget.title
            row.findViewById<TextView>(R.id.habit_subtitle).text = widget.subtitle
            habit_list.addView(row)
        }
    }

    override fun setDate(timestamp: Timestamp) {
        // Formatted in the default date style of the device locale.
        date.text = DateFormat.getDateInstance().format(timestamp.millis)
    }

    override fun setDateLabel(timestamp: Timestamp) {
        // The label shows the first day of the week that holds the timestamp, not the timestamp's
        // own day.
        date_label.text = getString(R.string.habits_week_of, DateFormat.getDateInstance().format(timestamp.getStartOfWeek().millis))
    }

    override fun hideContent() = habit_list.gone()
    override fun showContent() = habit_list.show()
    override fun hideEditItem() = edit_item.gone()
    override fun showEditItem() = edit_item.show()
    override fun hideEmptyState() = empty_state.gone()
    override fun showEmptyState() = empty_state.show()
    override fun hideLoader() = loader.gone()
    override fun showLoader() = loader.show()
}
