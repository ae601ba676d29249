/*
 * Drives the workout editor screen. It builds the spinners, a horizontal day list, an image strip
 * and a drag-reorderable activity list, and forwards clicks to an injected WorkoutEditorPresenter.
 * Much of the editing logic runs here inside with(presenter) blocks, so this activity and the
 * presenter share the presenter's compositeSubscription, daysInteractor state and item selection.
 * onCreate must run first: it injects dependencies, attaches the view and starts loading. onResume
 * subscribes to workoutEditorBus day events and onPause clears every subscription. Closing goes
 * through the overridden finish, which saves the workout, uploading a selected image first, or
 * deletes it when no day has activities.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.domain.branding.AccentColor
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.gone
import app.ui.view.subscribeOnSuccess
import velrato.android.common.structure.domain.extensions.zipAll
import app.model.difficulty.Difficulty
import app.velrato.goal.filter.Goal
import app.workout.privacy.PrivacyLevel as Privacy
import velrato.android.common.structure.domain.tooltip.Tooltip
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.selection.ItemSelection
import velrato.android.common.structure.presentation.widget.recyclerview.moveable.MovableItemTouchHelperCallback
import velrato.android.common.structure.presentation.widget.recyclerview.moveable.OnStartDragAndDropListener
import app.ui.picker.DialogFactory
import app.ui.picker.LoadingDialog
import velrato.android.common.ui.dialog.base.listener.DialogButtonListener
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.Injector
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanSelectDorteNorItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorItemViewHolder
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.WorkoutEditorBus
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.DorteNorWorkoutEditorListItem
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorActivityItem
import app.fit.member.structure.ui.screen.workout.editor.model.WorkoutConstructionParameters as WorkoutEditorConstructionParameters
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorImageItem
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.presenter.WorkoutEditorPresenter
import kotlinx.android.synthetic.main.activity_workout_editor.*
import rx.Single
import rx.functions.Func2
import java.util.Collections
import javax.inject.Inject

/**
 * Acts as the presenter's view and as the listener for clicks, checkbox changes, drag start and
 * drag move/release, for both plain activity items and DorteNorWorkoutEditorListItem groups.
 */
class WorkoutEditorActivity : BaseActivity(), WorkoutEditorView,
    ActivityListItemViewHolderBuilder.OnItemClickedListener<WorkoutEditorActivityItem>,
    OnStartDragAndDropListener,
    ActivityListItemViewHolderBuilder.OnCheckBoxChangedListener<WorkoutEditorActivityItem>,
    MovableItemTouchHelperCallback.Listener,
    DorteNorItemViewHolder.OnItemClickedListener<WorkoutEditorActivityItem, DorteNorWorkoutEditorListItem>,
    CanSelectDorteNorItemViewHolder.OnCheckBoxChangedListener<WorkoutEditorActivityItem, DorteNorWorkoutEditorListItem> {

    /**
     * Builds the delete confirmation, the day option lists and the image source list.
     */
    @Inject
    lateinit var dialogFactory: DialogFactory

    /**
     * Its colour tints the loader in showLoadingDialog.
     */
    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var presenter: WorkoutEditorPresenter

    /**
     * The adapters are assigned in onCreate, and any view callback that touches them before then
     * throws because they are lateinit.
     */
    private lateinit var dayAdapter: WorkoutEditorDayItemAdapter

    private lateinit var activityAdapter: WorkoutEditorActivityAdapter

    private lateinit var imageAdapater: WorkoutEditorImagesAdapter

    /**
     * Null until showLoadingDialog runs. Each call replaces this reference, and hideLoadingDialog
     * dismisses only the dialog held here, doing nothing while it is null.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Intent extra keys. The construction parameters, plan definition id and selected plan day
     * keys also serve as saved-state keys in onRestoreInstanceState.
     */
    companion object {
        const val EXTRA_CONSTRUCTION_PARAMETERS = "extra_construction_parameters"
        const val EXTRA_IS_NEW_WORKOUT = "extra_is_new_workout"
        const val EXTRA_WORKOUT_DELETED = "extra_workout_deleted"
        const val EXTRA_PLAN_DEFINITION_LOCAL_ID = "extra_plan_definition_local_id"
        const val EXTRA_SELECTED_PLAN_DAY = "extra_selected_plan_day"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_workout_editor)
        (Injector.activityComponent(this) as ActivityComponent).inject(this)
        setSupportActionBar(toolbar)
        // The title is cleared here and filled later through setTitle.
        supportActionBar?.title = null
        displayBackArrow(toolbar)

        setNonGestureBarColor(R.color.navigation_transparency_light, screen_container)

        workout_images_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        imageAdapater = WorkoutEditorImagesAdapter { imageItem -> presenter.onImageItemClicked(imageItem) }
        workout_images_list.adapter = imageAdapater

        // Entries follow Difficulty.values() order, so a level position indexes that enum order.
        level_spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
                Difficulty.values().map { it -> resources.getString(it.titleResId) })
        // Position 0 is labelled for 1 day, and position 6 for 7 days. A position is always one
        // less than its day count.
        day_spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
                (1..7).map { it -> resources.getQuantityString(R.plurals.day, it, it) })
        // Privacy entries follow the order of Privacy.WORKOUT, so privacy positions index that
        // list.
        privacy_spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Privacy.WORKOUT.map { it -> resources.getString(it.nameResId) })

        no_content.setTitleAndSubtitle(null, R.string.workout_editor_no_activities_on_day)
        dayAdapter = WorkoutEditorDayItemAdapter()
        workout_editor_list_days.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        workout_editor_list_days.adapter = dayAdapter
        val activityViewHolderBuilder = ActivityListItemViewHolderBuilder<WorkoutEditorActivityItem>()
        activityViewHolderBuilder.itemClickedListener = this
        activityViewHolderBuilder.setCheckBoxChangedListener(this)
        activityAdapter = WorkoutEditorActivityAdapter(activityViewHolderBuilder, this, this)
        // Drag gestures on this list call back into onStartDrag, onItemDragged and
        // onItemDragReleased.
        workout_editor_list_activities.setDragAndDropListener(this)
        workout_editor_list_activities.adapter = activityAdapter

        overflow_menu.setOnClickListener { presenter.onDayOverflowMenuClicked() }
        button_add.setOnClickListener { presenter.onAddActivityClicked() }
        button_delete.setOnClickListener { presenter.onDeleteWorkoutClicked() }
        button_move.setOnClickListener { presenter.onMoveActivitiesClicked() }
        button_copy.setOnClickListener { presenter.onCopyActivitiesClicked() }

        // The view is attached before constructionParameters is read, because that read goes
        // through view. Each creation also gets a fresh ItemSelection.
        with(presenter) {
            view = this@WorkoutEditorActivity
            itemSelection = ItemSelection()
            constructionParameters = view.getWorkoutEditorConstructionParameters()
            view.hidePrivacyOptions()
            val elraLorLocalId = constructionParameters.elraLorLocalId
            // zip waits for both the elraLor and its activities, then passes both to
            // onDataRetrieved, so onDataLoaded runs only after both have been handled. The
            // subscription sits in compositeSubscription, so an onPause before completion cancels
            // it.
            val retrieveData = Single.zip(
                    model.retrieveElraLor(elraLorLocalId),
                    retrieveInteractor.retrieveActivities(elraLorLocalId),
                    Func2 { retrievedElraLor, retrievedActivities ->
                        onDataRetrieved(retrievedElraLor, retrievedActivities)
                    })
            compositeSubscription.add(retrieveData.runOnBackgroundReturnOnMain().subscribeOnSuccess { onDataLoaded() })
        }
    }

    /**
     * Each saved key is copied back into the intent only if present. The getters that read the
     * intent, such as getWorkoutEditorConstructionParameters, then see the restored values after
     * recreation.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(EXTRA_PLAN_DEFINITION_LOCAL_ID)) intent.putExtra(EXTRA_PLAN_DEFINITION_LOCAL_ID, savedInstanceState.getLong(EXTRA_PLAN_DEFINITION_LOCAL_ID))
        if (savedInstanceState.containsKey(EXTRA_SELECTED_PLAN_DAY)) intent.putExtra(EXTRA_SELECTED_PLAN_DAY, savedInstanceState.getLong(EXTRA_SELECTED_PLAN_DAY))
        savedInstanceState.getSerializable(EXTRA_CONSTRUCTION_PARAMETERS)?.let { intent.putExtra(EXTRA_CONSTRUCTION_PARAMETERS, it) }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the construction parameters are written here, read straight from the current
        // intent.
        outState.putSerializable(EXTRA_CONSTRUCTION_PARAMETERS, getWorkoutEditorConstructionParameters())
        super.onSaveInstanceState(outState)
    }

    /**
     * The bus subscriptions are added on every resume because onPause clears them. Day clicks are
     * therefore handled only while the screen is resumed.
     */
    override fun onResume() {
        super.onResume()
        with(presenter){
            if (needsRefresh) refresh()
            compositeSubscription.add(workoutEditorBus.subscribe(WorkoutEditorBus.dayItemClickedObservable) { dayItem -> onDayItemClicked(dayItem) })
            compositeSubscription.add(workoutEditorBus.subscribe(WorkoutEditorBus.addDayItemClickedObservable) { onAddDayItemClicked() })
            analyticsInteractor.trackScreen(AnalyticsScreen.WORKOUT_EDITOR)
        }
    }

    /**
     * Pausing leaves modify mode, so a selection does not survive. clear() also cancels any
     * in-flight load, copy, move or delete chain.
     */
    override fun onPause() {
        super.onPause()
        with(presenter) {
            modifyModePresenter.exitModifyMode()
            compositeSubscription.clear()
            tooltipPresenter.onPause()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        with(presenter) {
            // Only request codes the image picker controller claims are forwarded. The picked
            // image then goes to the presenter's onImagePicked.
            if (imagePickerController.canHandleRequestCode(requestCode)) {
                imagePickerController.onActivityResult(requestCode, resultCode, data) { image -> onImagePicked(image) }
            }
        }
    }

    /**
     * Throws if the extra is absent, since a null cannot be cast to the non-null parameter type.
     */
    override fun getWorkoutEditorConstructionParameters(): WorkoutEditorConstructionParameters =
            intent.getSerializableExtra(EXTRA_CONSTRUCTION_PARAMETERS) as WorkoutEditorConstructionParameters


    /**
     * Defaults to false when the extra was never set.
     */
    override fun isNewWorkout() = intent.getBooleanExtra(EXTRA_IS_NEW_WORKOUT, false)

    /**
     * Returns "" when the field has no text. The same rule applies to getDescription.
     */
    override fun getName() = workout_editor_name.text?.toString() ?: ""

    override fun setName(name: String) {
        workout_editor_name.setText(name)
    }

    override fun getDescription() = workout_editor_description.text?.toString() ?: ""

    override fun setDescription(text: String) {
        workout_editor_description.setText(text)
    }

    /**
     * Called unconditionally from onCreate.
     */
    override fun hidePrivacyOptions() = privacy_holder.gone()

    override fun getDaySelectedItemPosition() = day_spinner.selectedItemPosition

    override fun setDaySelectionPosition(item: Int) = day_spinner.setSelection(item)

    override fun getPrivacySelectedItemPosition() = privacy_spinner.selectedItemPosition

    override fun setPrivacySelectionPosition(item: Int) = privacy_spinner.setSelection(item)

    override fun getLevelSelectedItemPosition() = level_spinner.selectedItemPosition

    override fun setLevelSelectionPosition(item: Int) = level_spinner.setSelection(item)

    override fun getGoalSelectedItemPosition() = goal_spinner.selectedItemPosition

    override fun setGoalSelectionPosition(item: Int) = goal_spinner.setSelection(item)

    /**
     * The goal spinner is filled only here, and goal positions index the given items list in
     * order.
     */
    override fun showGoalOptions(items: List<Goal>) {
        goal_spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
                items.map { item -> item.name })
    }

    override fun setDayLabel(title: String) = workouts_days_label.setText(title)

    /**
     * OK asks the presenter to delete before dismissing. Cancel only closes the dialog.
     */
    override fun showDeleteConfirmDialog() {
        val dialog = dialogFactory.createOkCancelDialog(R.string.dialog_workout_confirm_delete_title, R.string.dialog_workout_confirm_delete_message)
        dialog.dialogButtonListener = object : DialogButtonListener {
            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }

            override fun onOkClicked(dialog: Dialog?) {
                presenter.deleteWorkout()
                dialog?.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Marks the result with the deleted flag. It calls super.finish so the overridden finish,
     * which would save or delete again, is skipped.
     */
    override fun finishForDeletedWorkout() {
        intent.putExtra(EXTRA_WORKOUT_DELETED, true)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * With an empty day adapter this asks to scroll to position -1.
     */
    override fun scrollDaysToEnd() = scrollDaysToPosition(dayAdapter.itemCount - 1)

    /**
     * dayIndex is passed on as the number of day choices. For example, 3 gives Day 1 to Day 3, and
     * picking Day 2 yields index 1.
     */
    override fun showMoveActivitiesOptionsDialog(dayIndex: Int) {
        showDayOptionsDialog(dayIndex) { selectedDayIndex ->
            with(presenter) {
                // This is compared before selectDay changes the selection. Choosing the current
                // day just leaves modify mode without moving anything.
                if (selectedDayIndex != daysInteractor.selectedDayIndex) {
                    val selectedActivityListItems = getSelectedActivityListItems()
                    val activities = daysInteractor.getActivities(selectedActivityListItems)
                    val dayItem = daysInteractor.dayListItems[selectedDayIndex] as WorkoutEditorDayListItem
                    selectDay(dayItem)
                    view.scrollDaysToPosition(selectedDayIndex)
                    // Through flatMap, the selected items are deleted only after the copy to the
                    // target day succeeds, and refresh runs after both.
                    val moveActivities = copyActivitiesToDay(activities, dayItem.day)
                            .flatMap { deleteActivityListItems(selectedActivityListItems) }
                    compositeSubscription.add(moveActivities.subscribeOnSuccess { refresh() })
                } else {
                    modifyModePresenter.exitModifyMode()
                }
            }
        }
    }

    /**
     * Unlike moving, there is no same-day check here, so picking the current day copies its
     * selected activities onto that same day.
     */
    override fun showCopyActivitiesOptionsDialog(dayIndex: Int) {
        showDayOptionsDialog(dayIndex) { selectedDayIndex ->
            with(presenter) {
                val selectedActivityListItems = getSelectedActivityListItems()
                val activities = daysInteractor.getActivities(selectedActivityListItems)
                val dayItem = daysInteractor.dayListItems[selectedDayIndex] as WorkoutEditorDayListItem
                selectDay(dayItem)
                view.scrollDaysToPosition(selectedDayIndex)
                compositeSubscription.add(copyActivitiesToDay(activities, dayItem.day).subscribeOnSuccess { refresh() })
            }
        }
    }

    /**
     * The chosen option is dispatched by ordinal. Ordinal 0 copies the day and ordinal 1 deletes
     * its activities, and any other ordinal does nothing.
     */
    override fun showDayOptionsMenuDialog(options: List<WorkoutEditorDayMenuOption>) {
        val dialogActions = options.map { option -> getString(option.nameResId) }
        dialogFactory.createItemListDialog(dialogActions, DialogInterface.OnClickListener { dialog, selectedItem ->
            dialog?.dismiss()
            val option = options[selectedItem]
            with(presenter) {
                when (option.ordinal) {
                    // Copies the selected day's activities to the last day
                    0 -> {
                        // The activities and index are read before addDay runs. onDayCopied
                        // therefore receives the index of the day selected when the menu was used.
                        val activities = daysInteractor.getSelectedDayActivities()
                        val selectedDayIndex = daysInteractor.selectedDayIndex
                        addDay()
                        compositeSubscription.add(copyActivitiesToDay(activities, daysInteractor.lastDay())
                                .subscribeOnSuccess { onDayCopied(selectedDayIndex) })
                    }
                    // Marks the selected day's activities as deleted
                    1 -> {
                        val activities = daysInteractor.getSelectedDayActivities()
                        // An empty day skips the zip entirely and yields 0. Otherwise the result
                        // counts the activities marked, for example 4 activities give 4.
                        val deleteActivities = if (activities.isEmpty()) {
                            Single.just(0)
                        } else {
                            val singles = activities.map { deleteInteractor.activityDataMapper.markAsDeleted(it) }
                            Single.zip(singles) { singles.size }
                        }
                        compositeSubscription.add(deleteActivities.runOnBackgroundReturnOnMain().subscribeOnSuccess { refresh() })
                    }
                }
            }
        }).show()
    }

    override fun showNoContent() {
        no_content.visibility = View.VISIBLE
    }

    override fun hideNoContent() {
        no_content.visibility = View.GONE
    }

    override fun hideActivities() {
        workout_editor_list_activities.visibility = View.INVISIBLE
    }

    /**
     * submitList hands the new items to the adapter, which works out the visible changes itself.
     */
    override fun updateDayActivityItems(items: List<ListItem>) = activityAdapter.submitList(items)

    override fun updateWorkoutImages(items: List<WorkoutEditorImageItem>) {
        // submitList is followed by a full rebind of every image item.
        imageAdapater.submitList(items)
        imageAdapater.notifyDataSetChanged()
    }

    override fun showActivities() {
        workout_editor_list_activities.visibility = View.VISIBLE
    }

    /**
     * Reorders in memory only; persistence waits for onItemDragReleased.
     */
    override fun onItemDragged(from: Int, to: Int) {
        with(presenter) {
            // The swap happens on the day's list items, which can be single activities or linked
            // groups.
            Collections.swap(daysInteractor.getActivityListItems(), from, to)
            val activityLocalIds = ArrayList<Long>()
            // The list is flattened into activity ids in display order, with each linked group
            // adding all of its activities in sequence.
            for (item in daysInteractor.getActivityListItems()) {
                if (item is WorkoutEditorActivityItem) {
                    activityLocalIds.add(item.activityLocalId)
                } else if (item is DorteNorWorkoutEditorListItem) {
                    for (activityItem in item.activityItems) {
                        activityLocalIds.add(activityItem.activityLocalId)
                    }
                }
            }
            // Each id maps to its flattened index. For example, after swapping [A, (B, C), D] at 0
            // and 1, the ids are B, C, A, D, giving positions 0 to 3.
            val activityPositions = activityLocalIds.withIndex().associate { it.value to it.index }
            // An activity whose id is missing gets a null key, and compareBy sorts nulls first.
            daysInteractor.getSelectedDayActivities().sortWith(compareBy { activityPositions[it.localId] })
            // Orders are renumbered from 1 in the sorted sequence. Each activity is marked dirty
            // so the later update writes it.
            daysInteractor.getSelectedDayActivities().forEachIndexed { index, activity ->
                activity.order = index + 1
                activity.markAsDirty()
            }
            view.notifyItemMoved(from, to)
        }
    }

    /**
     * Every activity of the selected day is written back, not only the moved ones. Errors go to
     * the presenter's onErrorAction.
     */
    override fun onItemDragReleased() {
        with(presenter) {
            val updateSingles = ArrayList<Single<Int>>()
            for (activity in daysInteractor.getSelectedDayActivities()) {
                updateSingles.add(activityDataMapper.updateByLocalId(activity))
            }
            compositeSubscription.add(updateSingles.zipAll().subscribe({ }, onErrorAction))
        }
    }

    /**
     * The moved row is animated without rebinding the rest of the list.
     */
    override fun notifyItemMoved(from: Int, to: Int) = activityAdapter.notifyItemMoved(from, to)

    override fun notifyDataSetChanged() = activityAdapter.notifyDataSetChanged()

    override fun updateDayItems(items: List<ListItem>) = dayAdapter.submitList(items)

    override fun scrollDaysToPosition(position: Int) = workout_editor_list_days.smoothScrollToPosition(position)

    override fun setTitle(title: String) {
        supportActionBar?.title = title
    }

    /**
     * The dialog cannot be cancelled by the user and stays until hideLoadingDialog dismisses it.
     */
    override fun showLoadingDialog() {
        loadingDialog = LoadingDialog(this, R.string.save_loading).apply {
            loaderColor = this@WorkoutEditorActivity.accentColor.getColor()
            setCancelable(false)
            show()
        }
    }

    override fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun showImagePicker() {
        // Items come in the order of the image_pick_options array resource.
        val iconIds = resources.getStringArray(R.array.image_pick_options)

        val dialogItems = ArrayList(listOf(*iconIds))

        with(presenter) {
            dialogFactory.createItemListDialog(dialogItems, DialogInterface.OnClickListener { dialog, which ->
                when(which){
                    0 -> imagePickerController.startCamera(this)
                    else -> imagePickerController.startWithGallery(this)
                }

                dialog.dismiss()
            }, null).show()
        }
    }

    /**
     * Calls super.finish to skip the save and delete logic of the overridden finish.
     */
    override fun finishScreen() {
        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * The overridden finish turns closing the screen into save or delete. When no day holds an
     * activity, the workout is deleted and this method returns without calling super.finish.
     */
    override fun finish() {
        with(presenter) {
            val hasActivities = daysInteractor.daysWithActivitiesMap.entries.any { it.value.isNotEmpty() }
            if (!hasActivities) {
                deleteWorkout()
                return
            }

            var workoutName = view.getName()
            // A blank name falls back to the new_workout string.
            if (workoutName.isEmpty()) {
                workoutName = resourceRetriever.getString(R.string.new_workout)
            }

            // Only the names of days that still contain activities are kept
            val allDays = daysInteractor.days
            val dayNames = elraLor.dayNames.toMutableList()
            val newDayNames = ArrayList<String>()
            allDays.values.forEachIndexed { index, day ->
                if (day.isNotEmpty()) {
                    val dayName = dayNames.getOrElse(index) { "" }
                    newDayNames.add(dayName)
                }
            }
            elraLor.updateDayNames(newDayNames)

            // Saving is wrapped in a lambda so the upload callbacks can run it after the upload
            // ends.
            val save = { saveWorkout(workoutName) }
            val selectedImage = workoutImagesInteractor.images.firstOrNull { it.isSelected }
            if (selectedImage != null) {
                // An image that is already uploaded only needs its name stored on the elraLor. A
                // null name becomes "".
                if (selectedImage.isUploaded) {
                    elraLor.image = selectedImage.imageName ?: ""
                    elraLor.markAsDirty()
                    save()
                    return
                }
                // An image that is not uploaded must carry a bitmap, or the !! throws. Saving runs
                // on both upload success and failure.
                view.showLoadingDialog()
                imageUploaderInteractor.upload(selectedImage.bitmap!!)
                        .runOnBackgroundReturnOnMain()
                        .subscribe({ onImageUploaded(it, save) }, { onImageUploadFailed(it, save) })
                return
            }
            save()
        }
    }

    override fun hideLoading() {
        loader.visibility = View.GONE
    }

    /**
     * Tooltips come only from the activity list.
     */
    override fun getTooltips(): ArrayList<Tooltip> {
        val tooltips = arrayListOf<Tooltip>()
        tooltips.addAll(workout_editor_list_activities.getTooltips())
        return tooltips
    }

    /**
     * In modify mode a click toggles selection and redraws the whole list. Outside it, the click
     * opens the activity.
     */
    override fun onActivityItemClicked(item: WorkoutEditorActivityItem) {
        with(presenter) {
            if (modifyModePresenter.isInModifyMode()) {
                if (item.isSelected) {
                    deselectItem(item)
                } else {
                    selectItem(item)
                }
                view.notifyDataSetChanged()
            } else {
                openActivity(item)
            }
        }
    }

    /**
     * A checkbox change only updates the selection. Unlike a click, it does not trigger a list
     * redraw.
     */
    override fun onCheckBoxChanged(item: WorkoutEditorActivityItem, isChecked: Boolean) {
        with(presenter) {
            if (isChecked) {
                selectItem(item)
            } else {
                deselectItem(item)
            }
        }
    }

    /**
     * In modify mode a click toggles the whole linked group. Otherwise it opens the activity at
     * positionClicked within the group.
     */
    override fun onLinkedActivityItemClicked(item: DorteNorWorkoutEditorListItem, positionClicked: Int) {
        with(presenter) {
            if (modifyModePresenter.isInModifyMode()) {
                if (!item.isSelected) {
                    selectItem(item)
                } else {
                    deselectItem(item)
                }
                view.notifyDataSetChanged()
            } else {
                openActivity(item.activityItems[positionClicked])
            }
        }
    }

    override fun onCheckBoxChanged(item: DorteNorWorkoutEditorListItem, isChecked: Boolean) {
        with(presenter) {
            if (isChecked) {
                selectItem(item)
            } else {
                deselectItem(item)
            }
        }
    }

    /**
     * Does nothing when the list has no itemTouchHelper.
     */
    override fun onStartDrag(position: RecyclerView.ViewHolder) {
        workout_editor_list_activities.itemTouchHelper?.startDrag(position)
    }

    /**
     * Labels run from 1 to dayCount, while the callback receives the zero-based index of the
     * chosen label.
     */
    private fun showDayOptionsDialog(dayCount: Int, onOptionsSelected: (Int) -> Unit) {
        val dialogActions = (1..dayCount).map { day ->
            getString(R.string.workoutdetails_day, day)
        }

        dialogFactory.createItemListDialog(dialogActions, DialogInterface.OnClickListener { dialog, which ->
            dialog?.dismiss()
            onOptionsSelected(which)
        }).show()
    }
}
