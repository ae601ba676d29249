/*
 * Shows one diary day, whose day, display state and plan come from the intent extras. onCreate
 * injects the presenter and wires it and its modify-mode presenter to this view. It also builds
 * the adapter, whose row listeners call back into the presenter. The presenter drives the screen
 * through the View methods here. Every onResume reloads the day, so changes made elsewhere show
 * up. Deletions and moves record the names and plan ids of the affected activities; getBribeRioIds
 * and the remove-from-future-days dialog read them later. A drag is counted in moveCount and
 * settled in onDragEnded. finish hands the day back as the result only if the presenter marked it
 * changed.
 */
package velrato.android.virtuagym.structure.presentation.screen.diary.detail.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.Toast
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import app.activity.cardio.data.ComponentProvider
import app.diary.day.presenter.ActivityDiaryDayPresenter
import app.diary.day.presenter.DeletePlannedActivitiesAction
import app.diary.day.presenter.PresenterCleanupAction
import app.exercise.loader.ExerciseViewModel
import app.unit.Timestamp
import kotlinx.android.synthetic.main.activity_diary_day.*
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.widget.list.draganddrop.DragAndDropCallback
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.ActivityDiaryDayItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.ActivityDiaryDayItemViewHolderBuilder
import velrato.android.ui.activity.presentation.screen.activity.player.model.ActivityPlayerItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.modifymode.ActivityDiaryDayModifyModePresenter
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationItem
import workout.totals.ActivityIds

/**
 * The diary day: the day's activities grouped per plan with the day's totals, modify mode on the
 * selected activities, reordering by drag within the plan rules, and adding activities.
 */
class ActivityDiaryDayActivity : BaseActivity(), ActivityDiaryDayPresenter.View, ActivityDiaryDayModifyModePresenter.View {

    /**
     * Set by inject in onCreate; its view and modifyModePresenter.view are set right after, before
     * any presenter call.
     */
    lateinit var presenter: ActivityDiaryDayPresenter
    lateinit var adapter: ActivityDiaryDayAdapter
    /**
     * Counts the onItemMoved steps of the current drag; onDragEnded resets it to 0.
     */
    private var moveCount = 0

    /** The names of the planned activities last deleted, offered for removal from the next plan days, and the plan instance of the activities last deleted or moved. */
    private var removedActivityNames: List<String> = emptyList()
    /**
     * Set by showRemovedActivityNames and updateItems, and read by getBribeRioIds.
     */
    private var removedPlanIds: Pair<Long, Long>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diary_day)
        (ComponentProvider.getComponent(this) as ActivityComponent).inject(this)
        presenter.view = this
        presenter.modifyModePresenter.view = this

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        // Uses getTimestamp, so a screen started without a day is titled with the current date.
        supportActionBar?.title = DateUtils.formatDateTime(this, getTimestamp().millis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY)

        val builder = ActivityDiaryDayItemViewHolderBuilder(true, ItemClickListener(), CheckBoxListener(), ThumbnailListener(), NoteListener())
        // A checkbox on an adapter row sets that item's selection in the presenter.
        adapter = ActivityDiaryDayAdapter(builder) { item, isChecked -> presenter.setItemSelected(item, isChecked) }
        list.setAdapter(adapter)
        list.setDragAndDropListener(DragListener())

        add_button.setOnClickListener { presenter.goToActivityBrowser() }
        scan_button.setOnClickListener { startQrScanner() }
        play_button.setOnClickListener { presenter.playActivities() }
        heart_rate_button.setOnClickListener { openHeartRateScreen() }
        val modifyModePresenter = presenter.modifyModePresenter
        // Each button goes through the nullable listener, so a tap does nothing while no listener
        // is set.
        modify_mode_move.setOnClickListener { modifyModePresenter.listener?.onModifyModeMove() }
        modify_mode_copy.setOnClickListener { modifyModePresenter.listener?.onModifyModeCopy() }
        modify_mode_delete.setOnClickListener { modifyModePresenter.listener?.onModifyModeDelete() }
        modify_mode_link.setOnClickListener { modifyModePresenter.listener?.onModifyModeLink() }
        modify_mode_unlink.setOnClickListener { modifyModePresenter.listener?.onModifyModeUnlink() }
        modify_mode_done.setOnClickListener { modifyModePresenter.listener?.onModifyModeMarkDone() }
        modify_mode_undone.setOnClickListener { modifyModePresenter.listener?.onModifyModeMarkUndone() }
        modify_mode_select_all.setOnClickListener { modifyModePresenter.listener?.onModifyModeSelectAll() }
        modify_mode_close.setOnClickListener { modifyModePresenter.listener?.onModifyModeDeselectAll() }

        // The loader stays until showItems, onItemsLoaded, onDataStateShown or hideList hides it.
        showLoader()
    }

    override fun onResume() {
        super.onResume()
        // onActivityResult runs before onResume, so this load already sees the flags set there.
        presenter.loadItems()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result reaches the QR handler. Any RESULT_OK, whatever its request code, marks the
        // day changed and asks for a scroll to the bottom after the next load.
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onQrScannerResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            presenter.haveDayItemsChanged = true
            presenter.scrollToBottomAfterLoad = true
        }
    }

    /** A changed day is handed back to the diary, which loads it again. */
    override fun finish() {
        // Without a change no result is set, and the caller gets the default RESULT_CANCELED.
        if (presenter.haveDayItemsChanged) {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_TIMESTAMP, getTimestamp()))
        }
        super.finish()
    }

    override fun onDestroy() {
        // Drops the presenter's subscriptions before the view is destroyed.
        presenter.subscriptions.clear()
        super.onDestroy()
    }

    override fun getState(): ActivityDiaryDayPresenter.DisplayState {
        // A missing extra means DisplayState.ALL.
        return intent.getSerializableExtra(EXTRA_DISPLAY_STATE) as ActivityDiaryDayPresenter.DisplayState?
            ?: ActivityDiaryDayPresenter.DisplayState.ALL
    }

    /**
     * The extra is read on every call. Without it, each call returns a new Timestamp.now().
     */
    override fun getTimestamp(): Timestamp = intent.getSerializableExtra(EXTRA_TIMESTAMP) as Timestamp? ?: Timestamp.now()

    /** The plan instance that the screen shows; outside PLAN that of the activities last deleted or moved, if any. */
    override fun getBribeRioIds(): Pair<Long, Long> {
        // Example: in state ALL, after a planned activity of plan (5, 12) is deleted, this returns
        // (5, 12) instead of the intent's ids. In state PLAN the intent's ids are always returned.
        removedPlanIds?.takeIf { getState() != ActivityDiaryDayPresenter.DisplayState.PLAN }?.let { return it }
        // Missing extras give Pair(0, 0).
        return Pair(intent.getLongExtra(EXTRA_PLAN_INSTANCE_LOCAL_ID, 0L), intent.getLongExtra(EXTRA_PLAN_INSTANCE_REMOTE_ID, 0L))
    }

    override fun getPlanName(): String = intent.getStringExtra(EXTRA_PLAN_NAME) ?: ""

    override fun getPlanDayName(): String = intent.getStringExtra(EXTRA_PLAN_DAY_NAME) ?: ""

    override fun onSelectionChanged() {
        // The SELECTION_CHANGED payload goes to every row, so the adapter can update just the
        // selection state.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, SELECTION_CHANGED)
    }

    override fun showContent() {
        list.visibility = View.VISIBLE
    }

    override fun showItems(items: List<ListItem>?) {
        hideLoader()
        // A null list shows as empty; the whole list is rebound.
        adapter.items = items ?: emptyList()
        adapter.notifyDataSetChanged()
    }

    /**
     * Both FAB states do the same thing here: they only make the add button visible.
     */
    override fun showExtendedFab() {
        add_button.visibility = View.VISIBLE
    }

    override fun showCollapsedFab() {
        add_button.visibility = View.VISIBLE
    }

    override fun showNavigationItems(navigationItems: List<NavigationItem>) {
    }

    override fun onDataStateShown() {
        hideLoader()
    }

    override fun showLoader() {
        loader.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        loader.visibility = View.GONE
    }

    override fun showActivityInfo(activityInfo: ExerciseViewModel) {
        presenter.navigator.activityNavigator.openActivityDetail(activityInfo.exercise.localId, activityInfo.exercise.activityId, false, true)
    }

    override fun scrollToBottom() {
        // Scrolls to the last row of the adapter's current items.
        list.scrollToPosition(adapter.itemCount - 1)
    }

    override fun scrollToPosition(position: Int) {
        list.scrollToPosition(position)
    }

    /** A loaded day shows the modify-mode bar as the selection stands. */
    override fun onItemsLoaded() {
        hideLoader()
        PresenterCleanupAction<Unit>(presenter).call(Unit)
    }

    override fun onItemMoved() {
    }

    override fun notifyItemMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun hideList() {
        hideLoader()
        // The items are cleared too, so stale rows don't show if the list becomes visible again.
        adapter.items = emptyList()
        adapter.notifyDataSetChanged()
        list.visibility = View.GONE
    }

    override fun showList() {
        list.visibility = View.VISIBLE
    }

    override fun showNoDataView() {
        no_data.visibility = View.VISIBLE
    }

    override fun hideNoDataView() {
        no_data.visibility = View.GONE
    }

    override fun resetDragState() {
    }

    override fun startQrScanner() {
        // The scanner is opened for the day this screen shows.
        presenter.navigator.activityNavigator.openQrCapture(getTimestamp())
    }

    override fun openHeartRateScreen() {
        presenter.navigator.activityNavigator.openHeartRateMeasure(0L)
    }

    override fun showSyncError() {
        showConfirmation(getString(R.string.diary_sync_error))
    }

    override fun showConfirmation(text: String) {
        confirmation_view.setTitle(text)
        confirmation_view.visibility = View.VISIBLE
    }

    override fun updateSelectedItems(selectedItems: List<ListItem>) {
        // The passed items are not read; the selection is redrawn on all rows.
        onSelectionChanged()
    }

    override fun startActivityPlayer(playerItems: List<ActivityPlayerItem>, isBribeRio: Boolean, startIndex: Int) {
        // The player gets the ids in the same order as playerItems, so startIndex points into that
        // list.
        presenter.navigator.activityNavigator.openActivityPlayer(playerItems.map { ActivityIds(it.activityLocalId, it.remoteId) }, startIndex, isBribeRio)
    }

    override fun showRemoveFromFutureDaysDialog(activityNames: List<String>) {
        // Only the positive button runs the delete action; the negative button only closes the
        // dialog.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.diary_day_remove_future_days, activityNames.joinToString()))
            .setPositiveButton(R.string.diary_day_remove) { _, _ -> DeletePlannedActivitiesAction(presenter).invoke(false) }
            .setNegativeButton(R.string.diary_day_keep, null)
            .show()
    }

    /**
     * The display day and the selected day are both the intent's day.
     */
    override fun getDisplayDay(): Timestamp = getTimestamp()

    override fun getSelectedDay(): Timestamp = getTimestamp()

    /** The day screen shows no tooltips of its own. */
    override fun tooltipsShown(): Boolean = false

    override fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    /**
     * Only activity rows are kept. Their notes fill the names the dialog shows, and the first
     * one's plan ids replace removedPlanIds. An empty list sets those plan ids to null.
     */
    override fun showRemovedActivityNames(dayItems: List<*>) {
        val items = dayItems.filterIsInstance<ActivityDiaryDayItem>()
        removedActivityNames = items.map { it.notes }
        removedPlanIds = items.firstOrNull()?.bribeRioIds
        presenter.offerRemovalFromNextPlanDays(items)
    }

    /** The next plan days still hold the deleted planned activities: the user is offered to remove them there. */
    override fun showSnackbar() {
        // Uses the names stored by the last showRemovedActivityNames, or an empty list if none
        // were stored yet.
        showRemoveFromFutureDaysDialog(removedActivityNames)
    }

    /** Items that left the day change its plan groups and totals: the day is loaded again. */
    override fun updateItems(items: List<*>) {
        // If no activity row is passed, the previous removedPlanIds stay.
        items.filterIsInstance<ActivityDiaryDayItem>().firstOrNull()?.let { removedPlanIds = it.bribeRioIds }
        presenter.loadItems()
    }

    override fun notifyItemsChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun showDisplayState() {
        hideNoDataView()
        showList()
    }

    override fun updateAdapter() {
        adapter.notifyDataSetChanged()
    }

    override fun refresh() {
        presenter.loadItems()
    }

    override fun removeItemAt(index: Int) {
        // The adapter gets a copy without that position. Only that row is notified, so only it is
        // animated out.
        adapter.items = adapter.items.filterIndexed { position, _ -> position != index }
        adapter.notifyItemRemoved(index)
    }

    override fun showModifyMode() {
        // The add button is hidden while the modify bar shows, and shown again by hideModifyMode.
        modify_mode_bar.visibility = View.VISIBLE
        add_button.visibility = View.GONE
    }

    override fun hideModifyMode() {
        modify_mode_bar.visibility = View.GONE
        add_button.visibility = View.VISIBLE
    }

    override fun showSelectedCount(count: Int) {
        modify_mode_count.text = getString(R.string.diary_day_selected, count)
    }

    /**
     * Returns null for rows that are not single activities, such as headers, footers and
     * supersets. It also returns null for a position outside the list, such as NO_POSITION (-1).
     * Taps on those rows therefore do nothing.
     */
    private fun itemAt(viewHolder: RecyclerView.ViewHolder) = adapter.items.getOrNull(viewHolder.adapterPosition) as? ActivityDiaryDayItem

    inner class ItemClickListener : ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityDiaryDayItem> {
        override fun onActivityItemClicked(item: ActivityDiaryDayItem) = presenter.onItemClicked(item)

        override fun onItemClicked(viewHolder: RecyclerView.ViewHolder) {
            itemAt(viewHolder)?.let { presenter.onItemClicked(it) }
        }
    }

    inner class CheckBoxListener : ActivityListItemViewHolderBuilder.OnCheckBoxChangedListener<ActivityDiaryDayItem> {
        override fun onCheckBoxChanged(item: ActivityDiaryDayItem, isChecked: Boolean) {
            // Checking selects the item and unchecking deselects it.
            if (isChecked) presenter.onItemSelected(item) else presenter.deselectItem(item)
        }
    }

    inner class ThumbnailListener : ActivityDiaryDayItemViewHolderBuilder.OnThumbnailClickedListener {
        override fun onThumbnailClicked(viewHolder: ActivityDiaryDayItemViewHolder) {
            itemAt(viewHolder)?.let { presenter.onItemClicked(it) }
        }
    }

    inner class NoteListener : ActivityDiaryDayItemViewHolderBuilder.OnNoteClickedListener {
        override fun onNoteClicked(viewHolder: ActivityDiaryDayItemViewHolder) {
            itemAt(viewHolder)?.let { presenter.onItemClicked(it) }
        }
    }

    /**
     * Drags rows by long press. A move the plan rules refuse is undone when the drag ends, by
     * loading the day again; an allowed one stores the new order.
     */
    inner class DragListener : DragAndDropCallback.Listener {
        /**
         * Only single activity rows can be dragged; headers, footers and other rows stay in place.
         */
        override fun isDraggable(viewHolder: RecyclerView.ViewHolder) = viewHolder is ActivityDiaryDayItemViewHolder

        override fun onItemMoved(fromPosition: Int, toPosition: Int) {
            val allowed = presenter.moveItem(fromPosition, toPosition)
            // The flag stays true only if every step of the drag was allowed. For example, steps
            // allowed, refused and allowed give true, then false, then false && ... = false.
            presenter.wasAllowedToBeMoved = allowed && (moveCount == 0 || presenter.wasAllowedToBeMoved)
            moveCount++
        }

        override fun onDragEnded() = this@ActivityDiaryDayActivity.onDragEnded()
    }

    fun onDragEnded() {
        // Only a fully allowed drag stores the order and marks the day changed. Either way the day
        // is reloaded, so a refused drag's moved rows go back to the stored order.
        if (presenter.wasAllowedToBeMoved) {
            presenter.orderInteractor.saveOrder(presenter.allItems)
            presenter.haveDayItemsChanged = true
        }
        // Both counters are reset, so the next drag starts fresh.
        moveCount = 0
        presenter.resetWasAllowedToBeMoved()
        presenter.loadItems()
    }

    companion object {
        @JvmField
        val companion = this

        /**
         * The intent extra names read by the getters above, under which a caller puts the day and
         * the plan.
         */
        const val EXTRA_TIMESTAMP = "extra_timestamp"
        const val EXTRA_DISPLAY_STATE = "extra_display_state"
        const val EXTRA_PLAN_INSTANCE_LOCAL_ID = "extra_plan_instance_local_id"
        const val EXTRA_PLAN_INSTANCE_REMOTE_ID = "extra_plan_instance_remote_id"
        const val EXTRA_PLAN_NAME = "extra_plan_name"
        const val EXTRA_PLAN_DAY_NAME = "extra_plan_day_name"
        /**
         * Passed as the adapter payload by onSelectionChanged.
         */
        const val SELECTION_CHANGED = "selection_changed"
    }
}
