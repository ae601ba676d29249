/*
 * Drives the workout editor screen through fields that its creator must set before use: the view,
 * the selection, the interactors, the mappers and the navigator. Loading runs in two steps.
 * onDataRetrieved stores the workout and groups its activities into days, then onDataLoaded fills
 * the form; onStateLoaded runs both from a saved state. daysInteractor holds the days and the
 * selected day index, and showSelectedDay redraws the screen from it after each change. Selecting
 * rows enters modify mode through modifyModePresenter, and leaving that mode clears the selection.
 * Database work is wrapped with runOnBackgroundReturnOnMain, and its subscriptions are collected
 * in compositeSubscription.
 */
package j.a.a.a.a.a.g0.c.plancreate

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import app.activity.mapper.Activity2
import app.activity.mapper.ActivityMapper
import app.android.common.structure.injection.component.DataComponent
import app.android.ui.activity.presentation.screen.activity.browser.DayActions
import app.deeplink.ActivityNavigator
import app.unit.Timestamp
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter
import app.model.difficulty.Difficulty
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnSuccess
import app.velrato.goal.filter.Goal
import app.velrato.goal.filter.GoalOption
import app.workout.list.bus.WorkoutBus
import app.workout.privacy.ElraLor
import app.workout.privacy.PrivacyLevel
import common.structure.data.analytics.AnalyticsInteractor
import rx.Single
import kotlin.jvm.internal.Ref
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import velrato.android.common.structure.presentation.selection.ItemSelection
import app.db.activity.BribeRioContext
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.WorkoutEditorBus
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.presenter.WorkoutEditorModifyModePresenter
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.DorteNorWorkoutEditorListItem
import velrato.android.virtuagym.structure.presentation.widget.imagepicker.ImagePickerController
import bitmap.BitmapScaler
import app.core.shared.lib.base.error.ErrorHandler
import app.core.client.android.ui.feature.workout.editor.view.PlanCreateState
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.ImageUploaderInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorActivityItem
import app.fit.member.structure.ui.screen.workout.editor.model.WorkoutConstructionParameters as WorkoutEditorConstructionParameters
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorDaysInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorDeleteInteractor
import app.core.client.android.ui.feature.workout.editor.model.WorkoutImage
import app.core.client.android.ui.feature.workout.editor.model.PlanCreateModel
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorRetrieveInteractor
import app.core.client.android.ui.feature.workout.editor.model.WorkoutImagesInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorDayMenuOption
import app.core.client.android.ui.feature.workout.editor.view.PlanCreateView
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity

/**
 * The workout editor: loads the workout and its days' activities, fills the form, keeps the days
 * and the selected day's rows, copies, moves and deletes activities, and saves the form's values
 * into the workout, flagged for the next sync. The editor screen names it WorkoutEditorPresenter;
 * the older editor's parts in this package (GoalFilter, DayNamesUpdater, ImageResultHandler, ...)
 * run inside it.
 */
class PlanCreatePresenter : ImagePickerController.ActivityStarter {
    /**
     * Must be set before onDataLoaded or any handler that touches the screen; the modify-mode exit
     * hook checks it because that hook can run earlier.
     */
    lateinit var view: PlanCreateView
    lateinit var itemSelection: ItemSelection<ListItem>

    /** A new workout's form preselects their level and goal (see GoalFilter). */
    lateinit var constructionParameters: WorkoutEditorConstructionParameters
    /**
     * Set by onDataRetrieved; refresh, the copy, the add-activity step and save all read its
     * localId, and refresh throws on a null one.
     */
    lateinit var elraLor: ElraLor

    lateinit var model: PlanCreateModel
    lateinit var retrieveInteractor: WorkoutEditorRetrieveInteractor
    lateinit var daysInteractor: WorkoutEditorDaysInteractor
    lateinit var deleteInteractor: WorkoutEditorDeleteInteractor
    lateinit var activityDataMapper: BribeRioContext
    lateinit var activityMapper: ActivityMapper
    lateinit var workoutImagesInteractor: WorkoutImagesInteractor
    lateinit var imageUploaderInteractor: ImageUploaderInteractor
    lateinit var imagePickerController: ImagePickerController
    lateinit var bitmapResizer: BitmapScaler
    lateinit var tooltipPresenter: TooltipPresenter
    lateinit var resourceRetriever: ResourceRetriever
    lateinit var analyticsInteractor: AnalyticsInteractor
    lateinit var navigator: ActivityNavigator

    /**
     * Tracks whether rows are being selected; its onExit hook is set in init.
     */
    val modifyModePresenter = WorkoutEditorModifyModePresenter()
    val workoutEditorBus = WorkoutEditorBus()
    val compositeSubscription = CompositeSubscription()
    /**
     * The same object as compositeSubscription, exposed as a plain Java field.
     */
    @JvmField val subscriptions = compositeSubscription
    /**
     * Set before leaving for a screen that can change the activities (openActivity,
     * onAddActivityClicked) and cleared by refresh.
     */
    var needsRefresh = false

    /** The goals the form offers, as GoalFilter narrowed them. */
    @JvmField var goals: List<Goal> = emptyList()
    /**
     * Names keyed by Long as retrieveNames returns them; they are passed again on every
     * setActivities, so regrouped rows keep their names.
     */
    private var activityNames: Map<Long, String> = emptyMap()

    /**
     * Any failure it handles resets saved, so the next saveWorkout stores the form again instead
     * of only closing.
     */
    @JvmField val errorHandler = ErrorHandler {
        saved = false
        it.printStackTrace()
    }
    val onErrorAction: Action1<Throwable> get() = errorHandler

    /** What reloads the form's days and activities: the presenter itself. */
    val refresher get() = this

    /**
     * However modify mode is left, each selected row is unmarked through a copy of the selection,
     * the selection is cleared, and the list is redrawn once a view exists.
     */
    init {
        modifyModePresenter.onExit = {
            itemSelection.selectedItems.toList().forEach { setSelected(it, false) }
            itemSelection.clear()
            if (::view.isInitialized) view.notifyDataSetChanged()
        }
    }

    /**
     * Built from GoalOption with the current resources and then cached; an empty cache is rebuilt
     * on the next call.
     */
    private fun goals(): List<Goal> {
        if (goals.isEmpty()) {
            goals = GoalOption.values().map { it.toGoal(DataComponent.getCurrent().context().resources) }
        }
        return goals
    }

    /**
     * The day count comes from the day names; a workout whose day names are null gets one day.
     */
    fun onDataRetrieved(retrievedElraLor: ElraLor, retrievedActivities: List<Activity2>) {
        elraLor = retrievedElraLor
        activityNames = retrieveInteractor.retrieveNames(retrievedActivities)
        daysInteractor.setActivities(retrievedActivities, elraLor.dayNames?.size ?: 1, activityNames)
    }

    /** Fills the form with the loaded workout. */
    fun onDataLoaded() {
        view.setName(elraLor.name ?: "")
        view.setDescription(elraLor.description ?: "")
        // An unknown difficulty makes indexOf return -1, so the form falls back to the first
        // level.
        view.setLevelSelectionPosition(Math.max(0, Difficulty.values().indexOf(elraLor.difficulty)))
        // daysPerWeek becomes a 0-based position clamped to 0..6: 3 days gives position 2, 0 or
        // less gives 0, and 9 gives 6.
        view.setDaySelectionPosition(Math.min(6, Math.max(0, elraLor.daysPerWeek - 1)))
        // A privacy level that is not in WORKOUT falls back to the first position.
        view.setPrivacySelectionPosition(Math.max(0, PrivacyLevel.WORKOUT.indexOf(elraLor.privacyLevel)))
        GoalFilter(this).invoke(goals())
        view.setTitle(resourceRetriever.getString(if (view.isNewWorkout()) R.string.new_workout else R.string.workout_editor_edit_title))
        workoutImagesInteractor.setWorkoutImage(elraLor.thumb)
        view.updateWorkoutImages(workoutImagesInteractor.images)
        view.hideLoading()
        // The days and the selected day's rows are drawn only after the form and images are
        // filled; the tooltip comes last.
        showSelectedDay()
        TooltipDisplayAction(this).invoke()
    }

    /** The form's position of [goal] among the goals it offers. */
    fun getGoalIndex(goal: Goal) = Math.max(0, goals.indexOfFirst { it.id == goal.id })

    fun onStateLoaded(state: PlanCreateState) {
        onDataRetrieved(state.elraLor, state.activities)
        onDataLoaded()
    }

    /** Reads the workout's activities again and shows them. */
    fun refresh() {
        // Cleared first, so the flag afterwards reflects only changes made after this reload.
        needsRefresh = false
        // Leaves modify mode because the reloaded rows replace the selected ones.
        modifyModePresenter.exitModifyMode()
        // Reloads by the workout's local id but keeps the editor's current day count rather than
        // the day names' count, so days added in the editor stay.
        compositeSubscription.add(retrieveInteractor.retrieveActivities(elraLor.localId!!).runOnBackgroundReturnOnMain().subscribeOnSuccess { activities ->
            activityNames = retrieveInteractor.retrieveNames(activities)
            daysInteractor.setActivities(activities, daysInteractor.days.size, activityNames)
            showSelectedDay()
        })
    }

    private fun showSelectedDay() {
        view.updateDayItems(daysInteractor.dayListItems)
        // The label is 1-based: a selected index of 0 reads as day 1.
        view.setDayLabel(resourceRetriever.getString(R.string.workoutdetails_day, daysInteractor.selectedDayIndex + 1))
        val items = daysInteractor.getActivityListItems()
        view.updateDayActivityItems(items)
        // An empty day swaps the list for the no-content view.
        if (items.isEmpty()) {
            view.hideActivities()
            view.showNoContent()
        } else {
            view.hideNoContent()
            view.showActivities()
        }
    }

    fun onDayItemClicked(dayItem: WorkoutEditorDayListItem) = selectDay(dayItem)

    fun selectDay(dayItem: WorkoutEditorDayListItem) {
        modifyModePresenter.exitModifyMode()
        daysInteractor.selectedDayIndex = dayItem.day
        // The activities of all days are regrouped with the same day count, so the rows follow the
        // new selected index.
        daysInteractor.setActivities(daysInteractor.days.values.flatten(), daysInteractor.days.size, activityNames)
        showSelectedDay()
    }

    fun onAddDayItemClicked() {
        // After DayNamesUpdater runs, the days are redrawn and scrolled to the end, where the new
        // day is.
        DayNamesUpdater<Unit>(this).call(Unit)
        showSelectedDay()
        view.scrollDaysToEnd()
    }

    /** A new empty last day, selected (DayNamesUpdater gives it its empty name). */
    fun addDay() {
        daysInteractor.addDay()
        // The activities are regrouped with the grown day count, so the added day is counted.
        daysInteractor.setActivities(daysInteractor.days.values.flatten(), daysInteractor.days.size, activityNames)
    }

    /** The day copied to the last day takes its name along. */
    fun onDayCopied(dayIndex: Int) {
        // The names are copied and padded with empty names up to the last day's index. With 2
        // names and a last day of 3, two empty names are added, and the copied day's name is
        // written at index 3.
        val dayNames = elraLor.dayNames.toMutableList()
        while (dayNames.size <= daysInteractor.lastDay()) dayNames.add("")
        if (dayIndex < dayNames.size) dayNames[daysInteractor.lastDay()] = dayNames[dayIndex]
        elraLor.updateDayNames(dayNames)
        // The copy becomes the selected day before ReloadOnIndex runs.
        daysInteractor.selectedDayIndex = daysInteractor.lastDay()
        ReloadOnIndex(this).invoke(dayIndex)
    }

    /** Stores copies of the activities at the end of the day; gives the number stored. */
    fun copyActivitiesToDay(activities: List<Activity2>, day: Int): Single<Int> {
        // Sorting continues after the day's current count. A day with 3 activities gives the
        // copies sorting values 4, 5 and so on; an absent day starts at 1.
        val existing = daysInteractor.days[day]?.size ?: 0
        return Single.fromCallable {
            val database = DataComponent.getCurrent().database()
            activities.forEachIndexed { index, activity ->
                val values: ContentValues = activityMapper.toContentValues(activity)
                // Removing _id and nulling the instance id makes each insert a new row with no
                // instance link.
                values.remove("_id")
                values.putNull("activity_instance_id")
                values.put("plan_definition_local_id", elraLor.localId)
                values.put("plan_day_index", day)
                values.put("sorting", existing + index + 1)
                // Setting synced to 0 marks the copies for the next sync.
                values.put("synced", 0)
                database.insert("activity", null, values)
            }
            activities.size
        }.runOnBackgroundReturnOnMain()
    }

    fun deleteActivityListItems(items: List<ListItem>): Single<Int> {
        val activities = daysInteractor.getActivities(items)
        // If no item maps to an activity, the count is 0 and the database is not touched.
        if (activities.isEmpty()) return Single.just(0)
        // Marks each activity as deleted and emits the count once all marks succeed; if any one
        // fails, the whole Single fails.
        return Single.zip(activities.map { activityDataMapper.markAsDeleted(it) }) { activities.size }.runOnBackgroundReturnOnMain()
    }

    fun getSelectedActivityListItems(): List<ListItem> = itemSelection.selectedItems.toList()

    fun selectItem(item: ListItem) {
        setSelected(item, true)
        itemSelection.select(item)
        modifyModePresenter.enterModifyMode()
    }

    fun deselectItem(item: ListItem) {
        setSelected(item, false)
        itemSelection.deselect(item)
        // Deselecting the last selected row leaves modify mode.
        if (itemSelection.selectedItems.isEmpty()) modifyModePresenter.exitModifyMode()
    }

    /**
     * Only these two row types carry a selected flag; any other item is left unchanged.
     */
    private fun setSelected(item: ListItem, selected: Boolean) {
        when (item) {
            is WorkoutEditorActivityItem -> item.isSelected = selected
            is DorteNorWorkoutEditorListItem -> item.isSelected = selected
        }
    }

    fun openActivity(item: WorkoutEditorActivityItem) {
        needsRefresh = true
        navigator.openActivityDetail(item.activityLocalId, item.activity.activityId, false, false)
    }

    fun onImageItemClicked(imageItem: WorkoutImage) {
        // A slot with neither a bitmap nor a name opens the picker; any other slot becomes the
        // selected image.
        if (imageItem.bitmap == null && imageItem.imageName.isNullOrEmpty()) {
            view.showImagePicker()
            return
        }
        workoutImagesInteractor.select(imageItem)
        view.updateWorkoutImages(workoutImagesInteractor.images)
    }

    fun onImagePicked(image: Bitmap) = ImageResultHandler(this).onImagePicked(image)

    /** The camera or gallery is started from the editor screen. */
    override fun startActivityForResult(intent: Intent, requestCode: Int) = (view as Activity).startActivityForResult(intent, requestCode)

    fun onImageUploaded(imageName: String, save: () -> Unit) = PlanNameConsumer<String>(this, save).call(imageName)

    fun onImageUploadFailed(error: Throwable, save: () -> Unit) = ErrorConsumer<Throwable>(this, save).call(error)

    fun onDayOverflowMenuClicked() = view.showDayOptionsMenuDialog(WorkoutEditorDayMenuOption.values().toList())

    fun onAddActivityClicked() {
        needsRefresh = true
        val forDay = Bundle()
        // The activity browser receives the construction parameters' start day, the workout's
        // local id (0 when it has none) and the selected day index.
        forDay.putSerializable("extra_timestamp", Timestamp.ofMillis(constructionParameters.startDayMillis))
        forDay.putLong("extra_plan_definition_local_id", elraLor.localId ?: 0L)
        forDay.putInt("extra_plan_day_index", daysInteractor.selectedDayIndex)
        // navigator.activity must be set here, or the !! throws.
        navigator.startIntentForResult(ActivityBrowserActivity.createIntent(navigator.activity!!, DayActions.WORKOUT_DAY, forDay, null), 1, null)
    }

    /** With activities selected, the user picks the day to move or copy them to. */
    fun onMoveActivitiesClicked() {
        // Outside modify mode nothing is selected, so no dialog is shown; the day count bounds the
        // target days offered.
        if (modifyModePresenter.isInModifyMode()) view.showMoveActivitiesOptionsDialog(daysInteractor.days.size)
    }

    fun onCopyActivitiesClicked() {
        if (modifyModePresenter.isInModifyMode()) view.showCopyActivitiesOptionsDialog(daysInteractor.days.size)
    }

    fun onDeleteWorkoutClicked() = view.showDeleteConfirmDialog()

    fun deleteWorkout() {
        // Deletion errors go to errorHandler, which also resets saved.
        compositeSubscription.add(model.deleteElraLor(elraLor).runOnBackgroundReturnOnMain().subscribe({ view.finishForDeletedWorkout() }, onErrorAction))
    }

    /** Set once the form's values are stored; a failed save clears it, so leaving tries again. */
    var saved = false

    /**
     * Stores the form's values in the workout, flagged for the next sync (ElraLorBuilder), then
     * WorkoutCreatedHandler finishes the screen, whose finish comes back here: the stored workout
     * is handed back (a new one to the workout list) and the screen closes.
     */
    fun saveWorkout(name: String) {
        // When saved is true the values are already stored, so this pass only hands the workout
        // back and closes instead of storing it twice.
        if (saved) {
            if (view.isNewWorkout()) WorkoutBus.sOnWorkoutCreated.onNext(elraLor.localId)
            view.finishScreen()
            return
        }
        saved = true
        // The days' activity lists are copied into activityDays in the map's value order before
        // ElraLorBuilder stores them.
        elraLor.activityDays = ArrayList(daysInteractor.days.values.map { it as MutableList<Any?> })
        // The name is passed inside a Ref holder, which is the form ElraLorBuilder takes.
        ElraLorBuilder(this, Ref.ObjectRef<String>().apply { element = name }).invoke()
    }

    companion object {
        /** The older editor's parts read the workout and the view through these. */
        @JvmStatic fun `access$getElraLor$p`(presenter: PlanCreatePresenter) = presenter.elraLor

        @JvmStatic fun `access$getView$p`(presenter: PlanCreatePresenter) = presenter.view
    }
}
