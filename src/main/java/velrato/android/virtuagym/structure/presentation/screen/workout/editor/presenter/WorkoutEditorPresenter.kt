package velrato.android.virtuagym.structure.presentation.screen.workout.editor.presenter

import android.content.ContentValues
import android.graphics.Bitmap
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
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import velrato.android.common.structure.presentation.selection.ItemSelection
import app.db.activity.BribeRioContext
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.WorkoutEditorBus
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.DorteNorWorkoutEditorListItem
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.ImagePickerController
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.ImageUploaderInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorActivityItem
import app.fit.member.structure.ui.screen.workout.editor.model.WorkoutConstructionParameters as WorkoutEditorConstructionParameters
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorDaysInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorDeleteInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorImageItem
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorModel
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorRetrieveInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutImagesInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorDayMenuOption
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorView
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The workout editor: loads the workout and its days' activities, fills the form, keeps the days
 * and the selected day's rows, copies, moves and deletes activities, and saves the form's values
 * into the workout, flagged for the next sync.
 */
class WorkoutEditorPresenter {
    lateinit var view: WorkoutEditorView
    lateinit var itemSelection: ItemSelection<ListItem>
    private var parameters: WorkoutEditorConstructionParameters? = null

    /** A new workout takes its level and goal from these. */
    var constructionParameters: WorkoutEditorConstructionParameters
        get() = parameters!!
        set(value) {
            parameters = value
            model.difficulty = value.difficulty
            model.goal = value.goal ?: goals().first()
        }
    lateinit var elraLor: ElraLor

    lateinit var model: WorkoutEditorModel
    lateinit var retrieveInteractor: WorkoutEditorRetrieveInteractor
    lateinit var daysInteractor: WorkoutEditorDaysInteractor
    lateinit var deleteInteractor: WorkoutEditorDeleteInteractor
    lateinit var activityDataMapper: BribeRioContext
    lateinit var activityMapper: ActivityMapper
    lateinit var workoutImagesInteractor: WorkoutImagesInteractor
    lateinit var imageUploaderInteractor: ImageUploaderInteractor
    lateinit var imagePickerController: ImagePickerController
    lateinit var tooltipPresenter: TooltipPresenter
    lateinit var resourceRetriever: ResourceRetriever
    lateinit var analyticsInteractor: AnalyticsInteractor
    lateinit var navigator: ActivityNavigator

    val modifyModePresenter = WorkoutEditorModifyModePresenter()
    val workoutEditorBus = WorkoutEditorBus()
    val compositeSubscription = CompositeSubscription()
    var needsRefresh = false

    private var goals: List<Goal> = emptyList()
    private var activityNames: Map<Long, String> = emptyMap()

    val onErrorAction = Action1<Throwable> { it.printStackTrace() }

    init {
        modifyModePresenter.onExit = {
            itemSelection.selectedItems.toList().forEach { setSelected(it, false) }
            itemSelection.clear()
            if (::view.isInitialized) view.notifyDataSetChanged()
        }
    }

    private fun goals(): List<Goal> {
        if (goals.isEmpty()) {
            goals = GoalOption.values().map { it.toGoal(DataComponent.getCurrent().context().resources) }
        }
        return goals
    }

    fun onDataRetrieved(retrievedElraLor: ElraLor, retrievedActivities: List<Activity2>) {
        elraLor = retrievedElraLor
        activityNames = retrieveInteractor.retrieveNames(retrievedActivities)
        daysInteractor.setActivities(retrievedActivities, elraLor.dayNames?.size ?: 1, activityNames)
    }

    /** Fills the form with the loaded workout. */
    fun onDataLoaded() {
        view.setName(elraLor.name ?: "")
        view.setDescription(elraLor.description ?: "")
        view.setLevelSelectionPosition(Math.max(0, Difficulty.values().indexOf(elraLor.difficulty)))
        view.setDaySelectionPosition(Math.min(6, Math.max(0, elraLor.daysPerWeek - 1)))
        view.setPrivacySelectionPosition(Math.max(0, PrivacyLevel.WORKOUT.indexOf(elraLor.privacyLevel)))
        view.showGoalOptions(goals())
        view.setGoalSelectionPosition(Math.max(0, goals().indexOfFirst { it.id == elraLor.goal?.id }))
        view.setTitle(resourceRetriever.getString(if (view.isNewWorkout()) R.string.new_workout else R.string.workout_editor_edit_title))
        workoutImagesInteractor.setWorkoutImage(elraLor.thumb)
        view.updateWorkoutImages(workoutImagesInteractor.images)
        view.hideLoading()
        showSelectedDay()
    }

    /** Reads the workout's activities again and shows them. */
    fun refresh() {
        needsRefresh = false
        modifyModePresenter.exitModifyMode()
        compositeSubscription.add(retrieveInteractor.retrieveActivities(elraLor.localId!!).runOnBackgroundReturnOnMain().subscribeOnSuccess { activities ->
            activityNames = retrieveInteractor.retrieveNames(activities)
            daysInteractor.setActivities(activities, daysInteractor.days.size, activityNames)
            showSelectedDay()
        })
    }

    private fun showSelectedDay() {
        view.updateDayItems(daysInteractor.dayListItems)
        view.setDayLabel(resourceRetriever.getString(R.string.workoutdetails_day, daysInteractor.selectedDayIndex + 1))
        val items = daysInteractor.getActivityListItems()
        view.updateDayActivityItems(items)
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
        daysInteractor.setActivities(daysInteractor.days.values.flatten(), daysInteractor.days.size, activityNames)
        showSelectedDay()
    }

    fun onAddDayItemClicked() {
        addDay()
        showSelectedDay()
        view.scrollDaysToEnd()
    }

    /** A new empty last day, selected, with an empty name. */
    fun addDay() {
        daysInteractor.addDay()
        val dayNames = (elraLor.dayNames ?: emptyList()).toMutableList()
        while (dayNames.size < daysInteractor.days.size) dayNames.add("")
        elraLor.updateDayNames(dayNames)
        daysInteractor.setActivities(daysInteractor.days.values.flatten(), daysInteractor.days.size, activityNames)
    }

    /** The day copied to the last day takes its name along. */
    fun onDayCopied(dayIndex: Int) {
        val dayNames = elraLor.dayNames.toMutableList()
        if (dayIndex < dayNames.size && daysInteractor.lastDay() < dayNames.size) {
            dayNames[daysInteractor.lastDay()] = dayNames[dayIndex]
            elraLor.updateDayNames(dayNames)
        }
        daysInteractor.selectedDayIndex = daysInteractor.lastDay()
        refresh()
    }

    /** Stores copies of the activities at the end of the day; gives the number stored. */
    fun copyActivitiesToDay(activities: List<Activity2>, day: Int): Single<Int> {
        val existing = daysInteractor.days[day]?.size ?: 0
        return Single.fromCallable {
            val database = DataComponent.getCurrent().database()
            activities.forEachIndexed { index, activity ->
                val values: ContentValues = activityMapper.toContentValues(activity)
                values.remove("_id")
                values.putNull("activity_instance_id")
                values.put("plan_definition_local_id", elraLor.localId)
                values.put("plan_day_index", day)
                values.put("sorting", existing + index + 1)
                values.put("synced", 0)
                database.insert("activity", null, values)
            }
            activities.size
        }.runOnBackgroundReturnOnMain()
    }

    fun deleteActivityListItems(items: List<ListItem>): Single<Int> {
        val activities = daysInteractor.getActivities(items)
        if (activities.isEmpty()) return Single.just(0)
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
        if (itemSelection.selectedItems.isEmpty()) modifyModePresenter.exitModifyMode()
    }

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

    fun onImageItemClicked(imageItem: WorkoutEditorImageItem) {
        if (imageItem.bitmap == null && imageItem.imageName.isNullOrEmpty()) {
            view.showImagePicker()
            return
        }
        workoutImagesInteractor.select(imageItem)
        view.updateWorkoutImages(workoutImagesInteractor.images)
    }

    fun onImagePicked(image: Bitmap) {
        workoutImagesInteractor.addPickedImage(image)
        view.updateWorkoutImages(workoutImagesInteractor.images)
    }

    fun onImageUploaded(imageName: String, save: () -> Unit) {
        elraLor.image = imageName
        elraLor.markAsDirty()
        save()
    }

    fun onImageUploadFailed(error: Throwable, save: () -> Unit) {
        onErrorAction.call(error)
        save()
    }

    fun onDayOverflowMenuClicked() = view.showDayOptionsMenuDialog(WorkoutEditorDayMenuOption.values().toList())

    fun onAddActivityClicked() {
        needsRefresh = true
        navigator.openActivityBrowser(Timestamp.ofMillis(constructionParameters.startDayMillis), DayActions.DIARY, null)
    }

    /** With activities selected, the user picks the day to move or copy them to. */
    fun onMoveActivitiesClicked() {
        if (modifyModePresenter.isInModifyMode()) view.showMoveActivitiesOptionsDialog(daysInteractor.days.size)
    }

    fun onCopyActivitiesClicked() {
        if (modifyModePresenter.isInModifyMode()) view.showCopyActivitiesOptionsDialog(daysInteractor.days.size)
    }

    fun onDeleteWorkoutClicked() = view.showDeleteConfirmDialog()

    fun deleteWorkout() {
        compositeSubscription.add(model.deleteElraLor(elraLor).runOnBackgroundReturnOnMain().subscribe({ view.finishForDeletedWorkout() }, onErrorAction))
    }

    /** Stores the form's values in the workout, flagged for the next sync, and closes the screen. */
    fun saveWorkout(name: String) {
        elraLor.name = name
        elraLor.description = view.getDescription()
        elraLor.difficulty = Difficulty.values().getOrElse(view.getLevelSelectedItemPosition()) { Difficulty.NOVICE }
        elraLor.daysPerWeek = view.getDaySelectedItemPosition() + 1
        elraLor.privacyLevel = PrivacyLevel.WORKOUT.getOrElse(view.getPrivacySelectedItemPosition()) { PrivacyLevel.MYSELF }
        elraLor.goal = goals().getOrElse(view.getGoalSelectedItemPosition()) { elraLor.goal }
        elraLor.markAsDirty()
        val isNew = view.isNewWorkout()
        compositeSubscription.add(model.saveElraLor(elraLor).runOnBackgroundReturnOnMain().subscribe({
            view.hideLoadingDialog()
            if (isNew) WorkoutBus.sOnWorkoutCreated.onNext(elraLor.localId)
            view.finishScreen()
        }, onErrorAction))
    }
}
