/*
 * Shows one workout's details and hands every decision to a WorkoutDetailPresenter that is built
 * by hand in onCreate and gets this activity as its view. The presenter calls back the View
 * methods to fill the item list, set the title and cover image, toggle the action button, FAB and
 * pro icon, and turn menu options on. Those options are held as flags and applied in
 * onPrepareOptionsMenu after invalidateOptionsMenu. The selected date and the plan local id live
 * in the intent extras and are saved and restored through them. onResume subscribes to sync events
 * and loads the workout, while onPause clears the presenter's subscriptions, including those of
 * copy and delete jobs, which run on a background thread and deliver on the main thread.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.detail.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.floatingactionbutton.FloatingActionButton

import velrato.android.common.structure.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.virtuagym.pro.zonazero.R

import app.unit.Timestamp
import app.ui.view.addSystemBottomMargin
import app.ui.view.addTappableBottomPadding
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.gone
import app.ui.view.show
import app.ui.view.subscribeOnSuccess
import j.a.b.d.b.l.y.UserWeight
import velrato.android.common.structure.domain.sync.SyveVioTracker
import velrato.android.common.structure.presentation.adapter.ListItem
import app.ui.picker.DialogFactory
import app.ui.picker.LoadingDialog
import app.ui.dialog.TwoButtonDialog
import velrato.android.ui.activity.presentation.screen.activity.detail.model.mapper.ActivityItemMapper
import velrato.android.ui.activity.presentation.screen.workout.detail.model.CopyWorkout
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailDataSource
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailLoader
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailRepository
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailResources
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import app.activity.cardio.data.ComponentProvider
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorListItem
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.structure.presentation.screen.diary.day.model.DiaryModifiedData
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter.CopyWorkoutResultAction
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter.DeleteWorkoutResultAction
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter.SyncFinishedAction
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter
import app.ui.header.HeaderImageViewActivity
import app.workout.detail.view.WorkoutDetailAdapter
import app.workout.detail.view.WorkoutDetailDayClickListener
import app.workout.detail.view.WorkoutDetailPlanClickListener
import app.ui.header.HeaderImageViewActivity.DimensionRatio

import javax.inject.Inject

import rx.Single

/**
 * Implements both the single-row and the linked-row click listener interfaces, so taps on either
 * kind of row end up in presenter.onItemClicked with one WorkoutDetailActivityItem.
 */
class WorkoutDetailActivity : HeaderImageViewActivity(), WorkoutDetailPresenter.View, ActivityListItemViewHolderBuilder.OnItemClickedListener<WorkoutDetailActivityItem>, DorteNorItemViewHolder.OnItemClickedListener<WorkoutDetailActivityItem, DorteNorListItem<WorkoutDetailActivityItem>> {
    /**
     * Marked for injection but assigned by hand in onCreate, before any lifecycle method here
     * reads it.
     */
    @Inject
    lateinit var presenter: WorkoutDetailPresenter

    /**
     * Also assigned by hand in onCreate, and used for the loading dialog and the delete
     * confirmation.
     */
    @Inject
    lateinit var dialogFactory: DialogFactory
    /**
     * Created in initScrollingView, so updateItems only works after that has run; reading this
     * lateinit earlier throws.
     */
    private lateinit var adapter: WorkoutDetailAdapter
    /**
     * All three flags start false, so the edit, copy and delete items stay hidden until the
     * presenter calls the matching show method; nothing in this class sets them back to false.
     */
    private var showEditAsMenuOption: Boolean = false
    private var showCopyAsMenuOption: Boolean = false
    private var showDeleteAsMenuOption: Boolean = false
    /**
     * Null until showLoadingDialog runs, and until then hideLoadingDialog does nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun getSelectedDate(): Timestamp {
        // Falls back to the current time when the extra is absent, so a screen opened without a
        // date acts on today.
        val dateMillis = intent.getLongExtra("extra_selected_date", System.currentTimeMillis())
        return Timestamp.Factory.fromMillis(dateMillis)
    }

    override fun headerImageDimensionRatio(): DimensionRatio {
        return DimensionRatio.FOUR_BY_THREE
    }

    override fun initButtons() {
        setButtonLayout(R.layout.workout_detail_button_layout)
        val actionButton = findViewById<BrandAwareRaisedButton>(R.id.action_button)
        actionButton.setOnClickListener(WorkoutDetailPlanClickListener(this))
        // The bottom system margin is added to the button container only for users who are not
        // pro.
        if (!userDetails.isPro()) {
            val buttonContainer = findViewById<ConstraintLayout>(R.id.button_container)
            buttonContainer.addSystemBottomMargin()
        }
        val fab = findViewById<FloatingActionButton>(R.id.fab_button)
        fab.setOnClickListener(WorkoutDetailDayClickListener(this))
    }

    override fun initScrollingView() {
        val recyclerView = getList()
        // The builder reports single-row taps to this activity through onActivityItemClicked.
        val viewHolderBuilder = ActivityListItemViewHolderBuilder<WorkoutDetailActivityItem>()
        viewHolderBuilder.listener = this
        adapter = WorkoutDetailAdapter(viewHolderBuilder, this)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addTappableBottomPadding()
    }

    override fun showActionButton() {
        val actionButton = findViewById<BrandAwareRaisedButton>(R.id.action_button)
        actionButton.show()
    }

    override fun onActivityItemClicked(item: WorkoutDetailActivityItem) {
        presenter.onItemClicked(item)
    }

    override fun showProIcon() {
        val proIcon = findViewById<ImageView>(R.id.pro_icon)
        proIcon.show()
    }

    override fun finishWithResult(bribeRioLocalId: Long) {
        // The result carries the selected date and the given local id in the activity's own
        // intent, so any extras it already holds go back to the caller too.
        intent.putExtra("extra_diary_modified_data", DiaryModifiedData(getSelectedDate(), 6, bribeRioLocalId = bribeRioLocalId))
        setResult(RESULT_OK, intent)
        // Calls super.finish, which skips this class's finish override and its slide-out
        // animation.
        super.finish()
    }

    override fun showLoadingDialog() {
        // Each call makes a new dialog and replaces the reference, so hideLoadingDialog dismisses
        // only the newest one.
        loadingDialog = dialogFactory.createLoadingDialog(resources.getString(R.string.assigning_workout))
        loadingDialog?.show()
    }

    override fun showCopyAsMenuOption() {
        showCopyAsMenuOption = true
        // invalidateOptionsMenu makes the system run onPrepareOptionsMenu again, which reads the
        // flag just set.
        invalidateOptionsMenu()
    }

    override fun finish() {
        super.finish()
        // Every finish that goes through this override slides the screen out to the right; paths
        // that call super.finish directly close without this animation.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun loadCoverImage(imageId: String) {
        loadCoverImageWithFallBack(imageId, R.drawable.workout_fallback_image)
    }

    override fun showEditAsMenuOption() {
        showEditAsMenuOption = true
        invalidateOptionsMenu()
    }

    override fun showDeleteAsMenuOption() {
        showDeleteAsMenuOption = true
        invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 17, a result that holds a selected-users list is passed to the
        // presenter's usersSelectedListener, and only if that listener is set.
        if (requestCode == 17) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("extra_selected_users")) {
                val selectedUsers = data.getSerializableExtra("extra_selected_users") as List<UserWeight>
                presenter.usersSelectedListener?.invoke(selectedUsers)
            }
        }

        if (requestCode == 19 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("extra_workout_deleted")) {
                // For request code 19, the screen closes only when the deleted flag is present and
                // true; a missing extra reads as false.
                if (data.getBooleanExtra("extra_workout_deleted", false)) {
                    presenter.view.finish()
                }
            }
        }

        if (requestCode == 25 && resultCode == Activity.RESULT_OK && data != null) {
            // For request code 25, the returned intent is passed on unchanged as this screen's own
            // result, and the screen closes with no animation.
            setResult(RESULT_OK, data)
            super.finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the presenter and its dependencies from the component
        val component = ComponentProvider.getComponent(this) as AppComponent
        imageLoader = component.imageLoader()
        userDetails = component.userDetails()
        // Every presenter field is filled before presenter.view is assigned at the end of this
        // method.
        val workoutDetailPresenter = WorkoutDetailPresenter()
        workoutDetailPresenter.context = component.contextProvider.get()
        workoutDetailPresenter.navigator = component.navigator()
        workoutDetailPresenter.syncBus = SyveVioTracker()
        // The data source combines a loader that reads through the repository, the resources used
        // for formatting, an item mapper and the activity repository; the presenter reads the
        // workout only through it.
        val workoutDetailDataSource = WorkoutDetailDataSource()
        workoutDetailDataSource.elraLorRepository = component.elraLorRepository()
        val workoutDetailResources = WorkoutDetailResources()
        val resourceRetriever = component.applicationComponent.resourceRetriever()
        // Throws NullPointerException with this message if the component returned null, so a
        // missing resource retriever fails here and not later.
        dagger.internal.Preconditions.checkNotNull(resourceRetriever, "Cannot return null from a non-@Nullable component method")
        workoutDetailResources.resourceRetriever = resourceRetriever
        workoutDetailResources.durationFormatter = component.durationFormatter()
        workoutDetailDataSource.resources = workoutDetailResources
        val workoutDetailLoader = WorkoutDetailLoader()
        val workoutDetailRepository = WorkoutDetailRepository()
        workoutDetailRepository.apiClient = d2.a.c.a.a.a(component.applicationComponent, "Cannot return null from a non-@Nullable component method", component)
        workoutDetailRepository.userDetails = component.userDetails()
        workoutDetailRepository.clubFeatures = component.clubFeatures()
        workoutDetailRepository.networkDetector = component.networkDetector()
        workoutDetailLoader.repository = workoutDetailRepository
        workoutDetailDataSource.loader = workoutDetailLoader
        workoutDetailDataSource.itemMapper = ActivityItemMapper()
        workoutDetailDataSource.activityRepository = component.activityRepository()
        workoutDetailPresenter.workoutDetailDataSource = workoutDetailDataSource
        workoutDetailPresenter.elraLorDataMapper = component.elraLorDataMapper()
        // CopyWorkout gets the factories, mapper and sync scheduler it needs to build the copy
        // that the menu copy action runs.
        val copyWorkout = CopyWorkout()
        component.elraLorRepository()
        copyWorkout.elraLorFactory = component.elraLorFactory()
        component.elraLorDataMapper()
        copyWorkout.activityDataMapper = component.activityDataMapper()
        copyWorkout.activityFactory = component.activityFactory()
        copyWorkout.syncScheduler = component.syncScheduler()
        workoutDetailPresenter.copyWorkout = copyWorkout
        workoutDetailPresenter.userDetails = component.userDetails()
        workoutDetailPresenter.analyticsBus = component.analyticsBus()
        workoutDetailPresenter.elraLorRepository = component.elraLorRepository()
        component.bribeRioRepository()
        workoutDetailPresenter.dateFormatter = component.dateFormatter()
        presenter = workoutDetailPresenter
        dialogFactory = component.dialogFactory()
        component.navigator()

        // Assigned last, so the presenter sees a view only once all its dependencies are in place.
        presenter.view = this
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // All three items are inflated every time; which of them appear is decided afterwards in
        // onPrepareOptionsMenu.
        menuInflater.inflate(R.menu.menu_workout_details_custom, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_copy -> {
                val onWorkoutCopied = CopyWorkoutResultAction(presenter)
                val copyWorkout = presenter.copyWorkout
                // The copy runs over the workout currently held in presenter.result, so
                // presenter.result must be loaded before this item is tapped.
                val copySingle = Single.create(copyWorkout.CopyOnSubscribe(presenter.result.elraLor))
                // The copy runs off the main thread, and CopyWorkoutResultAction gets the result
                // on the main thread.
                val subscription = copySingle.runOnBackgroundReturnOnMain().subscribeOnSuccess(onWorkoutCopied)
                // Adding the subscription here lets onPause drop it if the screen pauses before
                // the copy finishes.
                presenter.subscriptions.add(subscription)
                return true
            }
            R.id.menu_delete -> {
                // Delete does nothing right away; it only asks for confirmation, and the work
                // happens in the dialog's positive button.
                presenter.view.showDeleteConfirmDialog()
                return true
            }
            R.id.menu_edit -> {
                // Opens the editor for the loaded workout's local id with the selected date; the
                // non-null assertion throws if that id is null.
                presenter.navigator.openWorkoutEditor(presenter.result.elraLor.localId!!, presenter.view.getSelectedDate(), null, null, false)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Clears the presenter's subscriptions, including the sync one added in onResume, so each
        // resume adds a fresh one and only one is active at a time.
        presenter.subscriptions.clear()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The three findItem results are used without null checks, so the inflated menu resource
        // must contain all three ids.
        val editItem = menu.findItem(R.id.menu_edit)
        editItem.isVisible = showEditAsMenuOption

        val copyItem = menu.findItem(R.id.menu_copy)
        copyItem.isVisible = showCopyAsMenuOption

        val deleteItem = menu.findItem(R.id.menu_delete)
        deleteItem.isVisible = showDeleteAsMenuOption

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The saved values go back into the intent first. getSelectedDate() and
     * getElraLorLocalId() read only the intent, so after recreation they return the saved
     * values, not the defaults.
     */
    override fun onRestoreInstanceState(inState: Bundle) {
        // getLong gives 0 for a missing key, which matches the default that getElraLorLocalId
        // uses.
        val dateMillis = inState.getLong("extra_selected_date")
        val id = inState.getLong("extra_plan_definition_local_id")
        intent.putExtra("extra_selected_date", dateMillis)
        intent.putExtra("extra_plan_definition_local_id", id)
        super.onRestoreInstanceState(inState)
    }

    override fun onResume() {
        super.onResume()
        // Each sync event runs SyncFinishedAction against the presenter while the screen is
        // resumed.
        presenter.subscriptions.add(presenter.syncBus.subscribe(SyveVioTracker.SYNC_EVENT, SyncFinishedAction(presenter)))
        // The workout is loaded again on every resume, so the screen shows changes made on screens
        // opened from here.
        presenter.loadWorkout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("extra_selected_date", getSelectedDate().getMillis())
        // Both values are read from the intent, so what is saved is whatever
        // onRestoreInstanceState or the launcher put there.
        outState.putLong("extra_plan_definition_local_id", getElraLorLocalId())
        super.onSaveInstanceState(outState)
    }

    override fun showToast(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
    }

    override fun hideProIcon() {
        val proIcon = findViewById<ImageView>(R.id.pro_icon)
        proIcon.gone()
    }

    override fun setTitle(title: String) {
        // The same title goes to both the large header and the collapsed toolbar.
        setHeaderTitle(title)
        setToolbarTitle(title)
    }

    override fun showDeleteConfirmDialog() {
        val twoButtonDialog = dialogFactory.createOkCancelDialog(R.string.dialog_workout_confirm_delete_title, R.string.dialog_workout_confirm_delete_message)

        twoButtonDialog.listener = object : TwoButtonDialog.TwoButtonListener {
            override fun onNegativeClick(dialog: Dialog?) {
                // Cancel only closes the dialog; the workout is left untouched.
                dialog?.cancel()
            }

            override fun onPositiveClick(dialog: Dialog?) {
                // Marks the currently loaded workout as deleted through the data mapper on a
                // background thread; DeleteWorkoutResultAction handles the result on the main
                // thread.
                val deleteSingle = presenter.elraLorDataMapper.markAsDeleted(presenter.result.elraLor)
                val subscription = deleteSingle.runOnBackgroundReturnOnMain().subscribeOnSuccess(DeleteWorkoutResultAction(presenter))
                // The subscription joins the presenter's set, so a pause before completion drops
                // it.
                presenter.subscriptions.add(subscription)
                dialog?.dismiss()
            }
        }
        twoButtonDialog.show()
    }

    override fun showScheduleFab() {
        val fab = findViewById<FloatingActionButton>(R.id.fab_button)
        fab.show()
    }

    override fun hideScheduleFab() {
        val fab = findViewById<FloatingActionButton>(R.id.fab_button)
        fab.gone()
    }

    override fun getElraLorLocalId(): Long {
        // Returns 0 when no local id was passed or restored.
        return intent.getLongExtra("extra_plan_definition_local_id", 0)
    }

    override fun updateItems(items: MutableList<ListItem>) {
        adapter.setItems(items)
    }

    override fun onLinkedActivityItemClicked(item: DorteNorListItem<WorkoutDetailActivityItem>, positionClicked: Int) {
        // positionClicked indexes the linked row's items, so a position outside that list throws.
        presenter.onItemClicked(item.items[positionClicked])
    }

    override fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun showWorkoutAssignedMessage(size: Int) {
        // size picks the plural form and also fills the placeholder; for example, size 3 gives the
        // plural message with 3 in it.
        val message = resources.getQuantityString(R.plurals.workout_assigned_successfully, size, size)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun setActionButtonTextState(textState: WorkoutDetailPresenter.View.ActionButtonTextState) {
        // An exhaustive when maps each of the three button states to its string resource, so
        // adding a state will not compile until it is mapped here.
        val text = when (textState) {
            WorkoutDetailPresenter.View.ActionButtonTextState.PLAN_THIS_WORKOUT -> R.string.plan_this_workout
            WorkoutDetailPresenter.View.ActionButtonTextState.ADD_TODAY -> R.string.add_to_today
            WorkoutDetailPresenter.View.ActionButtonTextState.ADD_WORKOUT -> R.string.add_workout
        }
        val actionButton = findViewById<BrandAwareRaisedButton>(R.id.action_button)
        actionButton.setText(text)
    }

    companion object
}
