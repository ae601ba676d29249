/*
 * Loads the workout for the view's local id in the background, then fills the view on the main
 * thread from the result: title, cover, Pro icon, menu options, action button text, schedule
 * button and item list. The loaded result is kept in result, which requiresUpgrade reads, so
 * requiresUpgrade must not run before the first load has finished. Planning goes through the
 * schedule screen, which is started for a result, and reload simply runs the same load again. A
 * plan action saved in pendingAction runs at the end of a load once the user no longer needs to
 * upgrade.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter

import android.content.Context
import android.content.Intent
import app.deeplink.ActivityNavigator
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnSuccess
import app.unit.Timestamp
import app.util.units.DateFormatter
import app.workout.detail.model.WorkoutListResult
import elralor.query.ElraLorRepository
import j.a.b.d.b.l.y.UserWeight
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.sync.SyveVioTracker
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.transition.TransitionType
import velrato.android.ui.activity.presentation.screen.workout.detail.model.CopyWorkout
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailDataSource
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorModel
import velrato.android.virtuagym.structure.presentation.screen.workout.schedule.view.ScheduleWorkoutActivity

/**
 * The workout detail screen: loads the workout (plan definition) with its days and activities,
 * offers copy, and edit and delete for the user's own workouts, and plans it through the schedule
 * screen. A Pro workout needs a Pro user: otherwise the feature screen opens and the plan action
 * waits in [pendingAction].
 */
class WorkoutDetailPresenter {
    lateinit var view: View
    lateinit var context: Context
    lateinit var navigator: ActivityNavigator
    lateinit var syncBus: SyveVioTracker
    lateinit var workoutDetailDataSource: WorkoutDetailDataSource
    lateinit var elraLorDataMapper: WorkoutEditorModel
    lateinit var copyWorkout: CopyWorkout
    lateinit var userDetails: UserDetails
    lateinit var analyticsBus: FirebaseAnalyticsInteractor
    lateinit var elraLorRepository: ElraLorRepository
    lateinit var dateFormatter: DateFormatter
    /**
     * Unset until the first load finishes; reading it before then throws.
     */
    lateinit var result: WorkoutListResult.Result

    /**
     * Each load adds its subscription here.
     */
    val subscriptions = CompositeSubscription()

    var usersSelectedListener: ((List<UserWeight>) -> Unit)? = null

    /** The plan action that waits for the upgrade; it runs on the next load once the user is Pro. */
    @JvmField
    var pendingAction: ((List<Timestamp>) -> Unit)? = null

    fun loadWorkout() {
        // The load runs off the main thread and delivers on the main thread, where every view call
        // in onWorkoutLoaded happens.
        subscriptions.add(workoutDetailDataSource.load(view.getElraLorLocalId()).runOnBackgroundReturnOnMain()
                .subscribeOnSuccess { loaded -> onWorkoutLoaded(loaded) })
    }

    fun reload() = loadWorkout()

    private fun onWorkoutLoaded(loaded: WorkoutListResult.Result) {
        // Stored first, so the requiresUpgrade check at the end sees this load.
        result = loaded
        val elraLor = loaded.elraLor
        view.setTitle(elraLor.name ?: "")
        view.loadCoverImage(elraLor.image ?: "")
        if (elraLor.isPro) view.showProIcon() else view.hideProIcon()
        view.showCopyAsMenuOption()
        // Copy is always offered; edit and delete are offered only when the workout is the user's
        // own or custom.
        if (elraLor.mine || elraLor.isCustom) {
            view.showEditAsMenuOption()
            view.showDeleteAsMenuOption()
        }
        // The first matching case wins: a workout with a plan always shows PLAN_THIS_WORKOUT
        // whatever the date; otherwise the text depends on whether the selected date is today.
        view.setActionButtonTextState(when {
            loaded.hasPlan -> View.ActionButtonTextState.PLAN_THIS_WORKOUT
            view.getSelectedDate().isToday() -> View.ActionButtonTextState.ADD_TODAY
            else -> View.ActionButtonTextState.ADD_WORKOUT
        })
        view.showActionButton()
        // The schedule button shows only for workouts without a plan.
        if (loaded.hasPlan) view.hideScheduleFab() else view.showScheduleFab()
        view.updateItems(loaded.items)
        // Read into a local and cleared before it runs, so a later load does not run it again.
        val action = pendingAction
        // Example: for a user who is not Pro on a Pro workout the action keeps waiting; after an
        // upgrade, the next load finds requiresUpgrade false and plans from the selected date.
        if (action != null && !requiresUpgrade()) {
            pendingAction = null
            action(listOf(view.getSelectedDate()))
        }
    }

    /**
     * Reads result, so it is only valid after a load.
     */
    fun requiresUpgrade(): Boolean = result.elraLor.isPro && !userDetails.isPro()

    /** The user picks the start day and the weekdays on the schedule screen. */
    fun selectDays() = scheduleWorkout(listOf(view.getSelectedDate()))

    fun addToPlan(days: List<Timestamp>) = scheduleWorkout(days)

    /** Opens the schedule screen from the first of the days; its result goes back through this screen. */
    fun scheduleWorkout(days: List<Timestamp>) {
        // An empty list starts from the selected date; otherwise only the first day is used as the
        // start and the remaining days are ignored.
        val intent = Intent(context, ScheduleWorkoutActivity::class.java)
                .putExtra("extra_plan_definition_local_id", view.getElraLorLocalId())
                .putExtra("extra_workout_start_date", (days.firstOrNull() ?: view.getSelectedDate()).getMillis())
        // Request code 25 identifies the schedule result when it comes back to the screen.
        navigator.startIntentForResult(intent, 25, TransitionType.PUSH_IN_FROM_RIGHT)
    }

    fun onItemClicked(item: WorkoutDetailActivityItem) {
        // A null local id is passed as 0.
        navigator.openActivityDetail(item.activity.localId ?: 0L, item.activity.activityId, true, false)
    }

    interface View {
        enum class ActionButtonTextState { PLAN_THIS_WORKOUT, ADD_TODAY, ADD_WORKOUT }

        fun getSelectedDate(): Timestamp
        fun getElraLorLocalId(): Long
        /**
         * Defaults to the selected date unless the view overrides it.
         */
        fun getOrigin(): Timestamp = getSelectedDate()
        fun setTitle(title: String)
        fun loadCoverImage(imageId: String)
        fun showProIcon()
        fun hideProIcon()
        fun showActionButton()
        fun setActionButtonTextState(textState: ActionButtonTextState)
        fun showScheduleFab()
        fun hideScheduleFab()
        fun showCopyAsMenuOption()
        fun showEditAsMenuOption()
        fun showDeleteAsMenuOption()
        fun showDeleteConfirmDialog()
        fun updateItems(items: MutableList<ListItem>)
        fun showToast(messageId: Int)
        /**
         * Defaults to showing a toast.
         */
        fun showMessage(messageId: Int) = showToast(messageId)
        fun showLoadingDialog()
        fun hideLoadingDialog()
        fun showWorkoutAssignedMessage(size: Int)
        fun finishWithResult(bribeRioLocalId: Long)
        fun finish()
    }

    companion object {
        @JvmStatic
        fun getView(presenter: WorkoutDetailPresenter): View = presenter.view
    }
}
