/*
 * Drives a diary day screen: it loads the day's items, narrows them to the view's display state,
 * and keeps the shown list in step with drags, selection and modify mode. loadItems fills allItems
 * with every item and displayItems with the filtered ones. Both lists end with a summary item and,
 * in PLAN state, start with a plan header. The move and select interactors are given the
 * displayItems list object itself, so a drag in moveItem changes what they and the view see.
 * Navigation, the date picker, QR results, the player and plan-day removal each read the view's
 * timestamp, state or plan ids.
 */
package app.diary.day.presenter

import android.app.Activity as AndroidActivity
import android.content.Intent
import android.os.Bundle
import androidx.core.util.Pair
import velrato.android.common.structure.application.activityinfo.ActivityInfoInteractor
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.data.rxjava.OnErrorLogException
import app.unit.Timestamp
import app.activity.mapper.Activity2 as Activity
import app.exercise.loader.ExerciseViewModel as ActivityInfo
import velrato.android.common.structure.domain.model.club.ClubFeatures
import app.ui.view.runOnBackgroundReturnOnMain
import velrato.android.common.structure.domain.rxjava.runAfterDelay
import velrato.android.common.structure.domain.rxjava.subscribeIgnoringResult
import app.ui.view.subscribeOnSuccess
import velrato.android.common.structure.domain.sync.SyncBus
import velrato.android.common.structure.domain.sync.SyncCommander
import velrato.android.common.structure.presentation.adapter.ListItem
import app.android.common.structure.presentation.base.ScreenPresenter
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter
import app.ui.picker.DialogFactory
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor
import velrato.android.features.habits.domain.HabitWeekInteractor
import velrato.android.features.zallafen.domain.model.jstyle.device.go.ZallaFenGo
import velrato.android.features.zallafen.domain.model.pulse.ZallaFenPulse
import app.android.ui.activity.presentation.screen.activity.browser.DayActions as FromDiary
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planfooter.PlanFooterItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader.PlanHeaderItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.summary.DaySummaryItem
import velrato.android.ui.activity.presentation.screen.activity.player.model.ActivityPlayerItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemOrderInteractor
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorDiaryDayListItem
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.ActivityDiaryDayBus
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.BribeRioDurationInteractor
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.model.ActivityDiaryDayInteractor
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.model.ActivityDiaryDayMoveInteractor
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.model.ActivityDiaryDaySelectInteractor
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.modifymode.ActivityDiaryDayModifyModePresenter
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationFabInteractor
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.structure.presentation.screen.scanner.result.QrScannerResultHandler
import app.confirmation.ConfirmationTextFactory
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import kotlin.jvm.internal.Ref
import unnamed.DiaryActivityNavigationFunction

/**
 * The view and every lateinit collaborator must be set before any method runs, since each is read
 * without a check.
 */
class ActivityDiaryDayPresenter : ScreenPresenter() {

    lateinit var view: View
    /**
     * All Rx work the presenter starts is added here: both loads, the duration update, the delayed
     * message, the removal check, item info and QR handling.
     */
    val subscriptions = CompositeSubscription()
    val onError = OnErrorLogException()
    lateinit var bus: ActivityDiaryDayBus
    lateinit var clubFeatures: ClubFeatures
    lateinit var confirmationTextFactory: ConfirmationTextFactory
    lateinit var modifyModePresenter: ActivityDiaryDayModifyModePresenter
    lateinit var syncBus: SyncBus
    lateinit var syncCommander: SyncCommander
    lateinit var bribeRioDurationInteractor: BribeRioDurationInteractor
    lateinit var activityInfoInteractor: ActivityInfoInteractor
    lateinit var diaryDayInteractor: ActivityDiaryDayInteractor
    lateinit var navigationFabInteractor: NavigationFabInteractor
    lateinit var dialogFactory: DialogFactory
    lateinit var tooltipPresenter: TooltipPresenter
    @JvmField
    var tooltipView: TooltipPresenter.TooltipView? = null
    lateinit var analyticsInteractor: FirebaseAnalyticsInteractor
    lateinit var selectInteractor: ActivityDiaryDaySelectInteractor
    lateinit var moveInteractor: ActivityDiaryDayMoveInteractor
    lateinit var orderInteractor: ActivityListItemOrderInteractor
    lateinit var zallaFenPulse: ZallaFenPulse
    lateinit var qrCodeHandler: QrScannerResultHandler
    lateinit var navigator: Navigator
    lateinit var habitWeekInteractor: HabitWeekInteractor
    lateinit var habitCompletedDialogInteractor: HabitCompletedDialogInteractor
    lateinit var zallaFenGo: ZallaFenGo

    /**
     * Every item of the day as the interactor emitted it, plus the header in PLAN state and the
     * summary; moveItem reorders it only for allowed moves.
     */
    var allItems: MutableList<ListItem> = mutableListOf()
    /**
     * The filtered items on screen; after a load the same list object is also the move
     * interactor's items and the selector's items.
     */
    var displayItems: MutableList<ListItem> = mutableListOf()
    @JvmField
    var removedRemoteActivityIds: MutableList<Int> = mutableListOf()
    @JvmField
    var lastAddedActivities: MutableList<Activity> = mutableListOf()
    /**
     * Plan day of the last deleted planned activities, set in offerRemovalFromNextPlanDays and
     * passed to the activity browser in PLAN state when not null.
     */
    @JvmField
    var planDayIndex: Int? = null
    /**
     * One-shot flag: the next load that has items scrolls to the bottom and clears it.
     */
    @JvmField
    var scrollToBottomAfterLoad: Boolean = false
    var dragStartPosition = 0
    var latestMovedToPosition = 0
    var isFabExpanded: Boolean = false
    var wasAllowedToBeMoved = false
    /**
     * Set when a load shows a different number of items than the previous list; see loadItems.
     */
    @JvmField
    var haveDayItemsChanged: Boolean = false

    /** The displayed items under the name that the move result handler reads. */
    @JvmField
    var dayItems: MutableList<ListItem> = displayItems

    /**
     * ALL shows every item, PLAN only the items sharing the view's plan ids plus header and
     * summary, and SINGLE the items outside plans, under the import rule in filterOnDisplayState.
     */
    enum class DisplayState {
        ALL,
        PLAN,
        SINGLE
    }

    /**
     * Clears the record of whether the last drag was allowed, together with the view's drag state.
     */
    fun resetWasAllowedToBeMoved() {
        wasAllowedToBeMoved = false
        view.resetDragState()
    }

    /**
     * Example: ids (0, 7) give false, because the present local id 0 decides; (null, -7) give true
     * through the absolute value of the remote id.
     */
    fun hasBribeRioId(): Boolean {
        val localId = view.getBribeRioIds().first?.let { Math.abs(it) }
        val remoteId = view.getBribeRioIds().second?.let { Math.abs(it) }
        // The local id decides when present, the remote id only otherwise
        if (localId != null) {
            return localId > 0
        }
        if (remoteId != null) {
            return remoteId > 0
        }
        return false
    }

    fun goToActivityBrowser() {
        // Outside PLAN only the day's timestamp is passed. In PLAN the browser gets the timestamp,
        // both plan ids with null sent as 0, and the plan day index when one is known. It is then
        // started for a result with request code 1.
        if (view.getState() != DisplayState.PLAN) {
            navigator.openActivityBrowser(view.getTimestamp(), FromDiary.FROM_DIARY_ACTIVITIES_DETAIL)
        } else {
            val timestamp = view.getTimestamp()
            val ids = view.getBribeRioIds()
            val planDayIndex = planDayIndex

            val extras = Bundle()
            extras.putSerializable("extra_timestamp", timestamp)
            extras.putLong("extra_plan_instance_local_id", ids.first ?: 0L)
            extras.putLong("extra_plan_instance_remote_id", ids.second ?: 0L)
            if (planDayIndex != null) {
                extras.putInt("extra_plan_day_index", planDayIndex)
            }

            navigator.startIntentForResult(
                ActivityBrowserActivity.newIntent(navigator.activity, FromDiary.DIARY_PLAN_INSTANCE, extras, null),
                1,
                null
            )
        }
    }

    /**
     * Loads the day and, on success, rebuilds both lists. It hands the shown list to the move and
     * select interactors and shows either the list or the no-data view. When habits are enabled it
     * also loads habit weeks.
     */
    fun loadItems() {
        val timestamp = view.getTimestamp()

        subscriptions.add(diaryDayInteractor.findItemsForDay(timestamp).runOnBackgroundReturnOnMain().subscribeOnSuccess { dayItems ->
            allItems = dayItems
            val filteredItems = filterOnDisplayState(dayItems)
            // The previous list still ends with its summary item, and in PLAN also starts with the
            // inserted header, so both are left out of the count. On the first load the list is
            // empty and the flag is never set.
            val lastItemIndex = displayItems.size - 1 - (if (view.getState() == DisplayState.PLAN) 1 else 0)
            // Example: a previous ALL list of three activities and a summary gives 4 - 1 - 0 = 3,
            // so a new filtered list of 3 leaves the flag alone and one of 4 sets it.
            if (displayItems.isNotEmpty() && lastItemIndex != filteredItems.size) {
                haveDayItemsChanged = true
            }
            displayItems = filteredItems
            // The dayItems field was bound to the first, empty list at construction, so it is
            // pointed at the new list here.
            this@ActivityDiaryDayPresenter.dayItems = displayItems

            if (view.getState() == DisplayState.PLAN) {
                val planHeaderItem = PlanHeaderItem(
                    view.getPlanName(),
                    view.getPlanDayName(),
                    view.getBribeRioIds(),
                    false
                )
                // allItems is the emitted list itself, so the header is inserted into it. The same
                // header object heads both lists.
                allItems.add(0, planHeaderItem)
                displayItems.add(0, planHeaderItem)
            }

            // Closing item, built from the displayed items
            val summaryItem = DaySummaryItem(displayItems)
            // The summary goes last in both lists; in PLAN state the list it was built from
            // already starts with the header.
            allItems.add(summaryItem)
            displayItems.add(summaryItem)

            // These three share the displayItems object, so moveItem's reordering is seen by the
            // selector too.
            moveInteractor.items = displayItems
            selectInteractor.selector.items = displayItems
            selectInteractor.items = displayItems
            view.onItemsLoaded()

            // Only ActivityDiaryDayItem entries count, so a day holding only headers, summaries or
            // grouped items shows the no-data view.
            if (hasNoDisplayItems()) {
                reloadItems()
            } else {
                val items = displayItems
                view.hideNoDataView()
                view.showList()
                view.showItems(items)
                view.onDataStateShown()
                if (scrollToBottomAfterLoad) {
                    scrollToBottomAfterLoad = false
                    view.scrollToBottom()
                }
            }
        })

        // Habit weeks are loaded for the current time, not for the shown day;
        // HabitWeekResultHandler takes the result.
        if (clubFeatures.isHabitsEnabled()) {
            subscriptions.add(
                habitWeekInteractor.loadHabitWeeks(Timestamp.Factory.now())
                    .runOnBackgroundReturnOnMain()
                    .subscribeOnSuccess(HabitWeekResultHandler(this))
            )
        }
    }

    /**
     * The picker opens on the view's day, and a chosen date reaches callback through
     * DateSelectedListener.
     */
    fun showDatePickerDialog(callback: (Timestamp) -> Unit) {
        val datePickerDialog = dialogFactory.createDatePickerDialog()
        datePickerDialog.listener = DateSelectedListener(callback)

        val timestamp = view.getTimestamp()
        datePickerDialog.setDate(timestamp.toDate(timestamp))
        datePickerDialog.show()
    }

    /**
     * Reads as (local ids equal and above 0) or (remote ids equal and above 0). Example: (3, 0)
     * and (3, 9) match on the local id, while (0, 0) and (0, 0) do not match. The !! throws when a
     * component of firstItem is null.
     */
    fun isPartOfSameBribeRio(firstItem: Pair<Long, Long>, secondItem: Pair<Long, Long>): Boolean {
        return firstItem.first!! > 0 && firstItem.first == secondItem.first || firstItem.second!! > 0
                && firstItem.second == secondItem.second
    }

    fun deselectItem(item: ActivityDiaryDayItem) {
        selectInteractor.selector.deselect(item)
        collapseSelection()
    }

    /**
     * Selecting opens modify mode if it is not running yet; deselecting only refreshes the view
     * and the selected count.
     */
    fun onItemSelected(item: ActivityDiaryDayItem) {
        selectInteractor.selector.select(item)
        showModifyMode()
    }

    fun collapseSelection() {
        view.onSelectionChanged()
        modifyModePresenter.updateSelectedCount()
    }

    /**
     * Modify mode is started once, with the ActivityDiaryDayItem entries shown at that moment, so
     * grouped items are not in its list. Later calls only refresh the view and the count.
     */
    fun showModifyMode() {
        view.onSelectionChanged()
        tooltipPresenter.dismissTooltip("activity_list_checkbox")
        modifyModePresenter.updateSelectedCount()
        if (!modifyModePresenter.isActive()) {
            val listener = ModifyModeActionListener(this)
            modifyModePresenter.startModifyMode(displayItems.filterIsInstance<ActivityDiaryDayItem>(), listener)
        }
    }

    fun showDataState() {
        view.hideLoader()
        view.showContent()
    }

    fun hasNoDisplayItems(): Boolean {
        return displayItems.filterIsInstance<ActivityDiaryDayItem>().isEmpty()
    }

    /**
     * Sends the view's plan ids to the duration interactor and ignores the result.
     */
    fun queryBribeRioDuration() {
        subscriptions.add(
            bribeRioDurationInteractor.updateDuration(view.getBribeRioIds())
                .runOnBackgroundReturnOnMain()
                .subscribeIgnoringResult()
        )
    }

    /**
     * Loads nothing: it hides the list and shows the no-data view, which is how loadItems and
     * showEmptyState present an empty day.
     */
    fun reloadItems() {
        view.hideList()
        view.showNoDataView()
    }

    /**
     * Positions index the shown list, and their items are located in allItems by indexOf before
     * anything moves. A move is allowed between two activity or grouped items when both share plan
     * ids or neither is part of a plan. Over a plan header or footer the move interactor decides.
     * Any other pair, such as a summary or header as source, is refused. The method returns
     * whether the move was allowed.
     */
    fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        val fromIndex = allItems.indexOf(moveInteractor.items[fromPosition])
        val toIndex = allItems.indexOf(moveInteractor.items[toPosition])

        val fromItem = moveInteractor.items[fromPosition]
        val toItem = moveInteractor.items[toPosition]
        var isMoveAllowed = false
        if (fromItem is ActivityDiaryDayItem) {
            if (toItem is ActivityDiaryDayItem) {
                val isSameBribeRio = fromItem.hasSameBribeRio(toItem.bribeRioIds)
                val isFromNotInPlan = !fromItem.isPartOfPlan()
                val isToNotInPlan = !toItem.isPartOfPlan()
                isMoveAllowed = isSameBribeRio || isFromNotInPlan && isToNotInPlan
            } else if (toItem is DorteNorDiaryDayListItem) {
                // A grouped target compares whole id pairs with ==, while an activity target is
                // checked through the source's hasSameBribeRio.
                val isSameBribeRio = toItem.bribeRioIds == fromItem.bribeRioIds
                val isFromNotInPlan = !fromItem.isPartOfPlan()
                val isToNotInPlan = !toItem.isPartOfPlan()
                isMoveAllowed = isSameBribeRio || isFromNotInPlan && isToNotInPlan
            } else if (toItem is PlanHeaderItem) {
                isMoveAllowed = moveInteractor.isAllowedToMoveOverHeader(
                    toItem.bribeRioIds, fromItem.bribeRioIds, toPosition, fromPosition
                )
            } else if (toItem is PlanFooterItem) {
                isMoveAllowed = moveInteractor.isAllowedToMoveOverFooter(
                    toItem.bribeRioIds, fromItem.bribeRioIds, toPosition, fromPosition
                )
            }
        } else if (fromItem is DorteNorDiaryDayListItem) {
            if (toItem is ActivityDiaryDayItem) {
                val isSameBribeRio = fromItem.hasSameBribeRio(toItem.bribeRioIds)
                val isFromNotInPlan = !fromItem.isPartOfPlan()
                val isToNotInPlan = !toItem.isPartOfPlan()
                isMoveAllowed = isSameBribeRio || isFromNotInPlan && isToNotInPlan
            } else if (toItem is DorteNorDiaryDayListItem) {
                val isSameBribeRio = toItem.bribeRioIds == fromItem.bribeRioIds
                val isFromNotInPlan = !fromItem.isPartOfPlan()
                val isToNotInPlan = !toItem.isPartOfPlan()
                isMoveAllowed = isSameBribeRio || isFromNotInPlan && isToNotInPlan
            } else if (toItem is PlanHeaderItem) {
                isMoveAllowed = moveInteractor.isAllowedToMoveOverHeader(
                    toItem.bribeRioIds, fromItem.bribeRioIds, toPosition, fromPosition
                )
            } else if (toItem is PlanFooterItem) {
                isMoveAllowed = moveInteractor.isAllowedToMoveOverFooter(
                    toItem.bribeRioIds, fromItem.bribeRioIds, toPosition, fromPosition
                )
            }
        }

        // The displayed list always follows the drag, the full list only when the move is allowed
        val movedItem = moveInteractor.items[fromPosition]
        // Example: shown [A, B, C, D], from 1 to 3: removing B gives [A, C, D] and inserting at 3
        // gives [A, C, D, B], so the item lands after its target.
        moveInteractor.items.removeAt(fromPosition)
        try {
            moveInteractor.items.add(toPosition, movedItem)
        } catch (e: IndexOutOfBoundsException) {
            moveInteractor.items.add(movedItem)
        }

        if (isMoveAllowed) {
            val movedListItem = allItems[fromIndex]
            allItems.removeAt(fromIndex)
            try {
                // If the target item was not found in allItems, toIndex is -1, add throws and the
                // item is appended instead.
                allItems.add(toIndex, movedListItem)
            } catch (e: IndexOutOfBoundsException) {
                allItems.add(movedListItem)
            }
        }

        // The view is told of the move even when it was refused, since the shown list has moved
        // anyway.
        view.onItemMoved()
        view.notifyItemMoved(fromPosition, toPosition)
        return isMoveAllowed
    }

    /**
     * Grouped items go through the same select and deselect steps as single activities.
     */
    fun setItemSelected(item: DorteNorDiaryDayListItem, isSelected: Boolean) {
        if (isSelected) {
            selectInteractor.selector.select(item)
            showModifyMode()
        } else {
            selectInteractor.selector.deselect(item)
            collapseSelection()
        }
    }

    /**
     * An empty message shows nothing; otherwise the confirmation appears after a delay of
     * HIDE_HEADER_DELAY.
     */
    fun showDelayedMessage(message: String) {
        if (message.isNotEmpty()) {
            subscriptions.add(runAfterDelay({ view.showConfirmation(message) }, HIDE_HEADER_DELAY.toLong()))
        }
    }

    /**
     * The view's state is read again for each item.
     */
    fun filterOnDisplayState(items: List<ListItem>): MutableList<ListItem> {
        return items.filter { item ->
            if (view.getState() == DisplayState.PLAN) {
                // Header, activity and grouped items stay only when they share a positive local or
                // remote id with the view's plan ids. The summary stays, and any other item, such
                // as a footer, is dropped.
                when (item) {
                    is PlanHeaderItem -> isPartOfSameBribeRio(view.getBribeRioIds(), item.bribeRioIds)
                    is ActivityDiaryDayItem -> isPartOfSameBribeRio(view.getBribeRioIds(), item.bribeRioIds)
                    is DorteNorDiaryDayListItem -> isPartOfSameBribeRio(view.getBribeRioIds(), item.bribeRioIds)
                    else -> item is DaySummaryItem
                }
            } else if (view.getState() == DisplayState.SINGLE) {
                // Non-imported activities and grouped items stay only when outside a plan. The
                // summary stays, while headers and footers are dropped.
                when (item) {
                    is ActivityDiaryDayItem -> if (item.isImported) {
                        // An imported activity is dropped only when it has a positive duration and
                        // a definition id of 517 or 161.
                        item.activity.duration <= 0 || item.definitionId != 517L && item.definitionId != 161L
                    } else {
                        !item.isPartOfPlan()
                    }
                    is DorteNorDiaryDayListItem -> !item.isPartOfPlan()
                    else -> item is DaySummaryItem
                }
            } else {
                // ALL keeps every item.
                view.getState() == DisplayState.ALL
            }
        }.toMutableList()
    }

    fun mapToPlayerItems(
        items: List<ActivityDiaryDayItem>,
        condition: (ActivityDiaryDayItem) -> Boolean = { true }
    ): List<ActivityPlayerItem> {
        // Keeps input order; the default condition keeps every item.
        return items.filter { condition(it) }.map { ActivityPlayerItem(it.localId, it.definitionId) }
    }

    /** Plays the selected activities in modify mode, else all the day's shown ones, from the first. */
    fun playActivities() {
        // Grouped items contribute their inner activities in order, while headers and summaries
        // contribute nothing.
        val items = displayItems.flatMap { (it as? DorteNorDiaryDayListItem)?.items ?: listOfNotNull(it as? ActivityDiaryDayItem) }
        val onlySelected = modifyModePresenter.isActive()
        // In modify mode only selected activities are played. Playback starts at index 0 and is
        // told whether the view has a plan id.
        view.startActivityPlayer(mapToPlayerItems(items) { !onlySelected || it.isSelected() }, hasBribeRioId(), 0)
    }

    /**
     * After planned activities were deleted: when the next days of their plan day still hold
     * activities, the view offers to remove them there too (DeletePlannedActivitiesAction).
     */
    fun offerRemovalFromNextPlanDays(items: List<ActivityDiaryDayItem>) {
        val repository = diaryDayInteractor.activityRepository
        // Each activity is looked up by local id with a blocking call inside the callable, and ids
        // with no result are dropped.
        subscriptions.add(rx.Single.fromCallable { items.mapNotNull { repository.findById(it.localId).toBlocking().value() } }
            .flatMap { activities -> planDayIndex = activities.firstOrNull()?.planDayIndex
                if (planDayIndex == null) rx.Single.just(false) else ActivityExistenceChecker(this).call(activities) }
            .runOnBackgroundReturnOnMain()
            .subscribeOnSuccess { exists: Boolean -> if (exists) DeletePlannedActivitiesAction(this).invoke(true) })
    }

    /**
     * Loads exercise info for the item's local id and hands it to the view; the !! throws if the
     * repository returns null.
     */
    fun onItemClicked(item: ActivityDiaryDayItem) {
        val activityId = item.localId
        subscriptions.add(
            activityInfoInteractor.activityInfoRepository.loadExercise(activityId)!!
                .runOnBackgroundReturnOnMain()
                .subscribeOnSuccess(Action1 { activityInfo -> view.showActivityInfo(activityInfo) })
        )
    }

    /**
     * The QR scanner's result: the activity id of a scanned code opens that activity, to add it to
     * the day.
     */
    fun onQrScannerResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for QR_SCANNER_REQUEST that carries data is handled.
        if (requestCode != QR_SCANNER_REQUEST || resultCode != AndroidActivity.RESULT_OK || data == null) {
            return
        }
        // The holder carries the navigation function into ScannedDataHandler, which is applied to
        // each handled scan result.
        val onScannedId = Ref.ObjectRef<(Long) -> Unit>()
        onScannedId.element = DiaryActivityNavigationFunction(1, this) as (Long) -> Unit
        val scannedData = ScannedDataHandler(onScannedId)
        // Success results are ignored, and errors go to onError.
        subscriptions.add(qrCodeHandler.handle(requestCode, resultCode, data, this)
            .flatMap { scannedData.invoke(it) }
            .subscribe({ }, onError))
    }

    companion object {

        /**
         * Delay before showDelayedMessage shows its confirmation.
         */
        const val HIDE_HEADER_DELAY = 500
        /**
         * Request code that onQrScannerResult accepts.
         */
        const val QR_SCANNER_REQUEST = 8

        /** The view and the steps after a change, under the names that the presenter's helpers call. */
        @JvmStatic
        fun getView(presenter: ActivityDiaryDayPresenter): View2 = presenter.view

        /**
         * Returns the same view as getView.
         */
        @JvmStatic
        fun accessView(presenter: ActivityDiaryDayPresenter): View2 = presenter.view

        @JvmStatic
        fun queryBribeRioDuration(presenter: ActivityDiaryDayPresenter) = presenter.queryBribeRioDuration()

        /**
         * True when no ActivityDiaryDayItem is shown.
         */
        @JvmStatic
        fun shouldShowEmptyState(presenter: ActivityDiaryDayPresenter) = presenter.hasNoDisplayItems()

        /**
         * Swaps the list for the no-data view.
         */
        @JvmStatic
        fun showEmptyState(presenter: ActivityDiaryDayPresenter) = presenter.reloadItems()
    }

    /** The view's members under the names that the presenter's helpers call. */
    interface View2 {
        fun getDisplayDay(): Timestamp
        fun getSelectedDay(): Timestamp
        fun tooltipsShown(): Boolean
        fun showToast(text: String)
        fun showRemovedActivityNames(dayItems: List<*>)
        fun updateItems(items: List<*>)
        fun notifyItemsChanged()
        fun showDisplayState()
        fun updateAdapter()
        fun refresh()
        fun removeItemAt(index: Int)
        fun showSnackbar()
        /**
         * First is the local plan id and second the remote one, as the browser extras name them;
         * callers treat either as possibly null.
         */
        fun getBribeRioIds(): Pair<Long, Long>
    }

    interface View : View2 {

        /**
         * Chooses how filterOnDisplayState narrows the day and whether loadItems adds a plan
         * header.
         */
        fun getState(): DisplayState
        fun getTimestamp(): Timestamp
        fun onSelectionChanged()
        fun showContent()
        fun showItems(items: List<ListItem>?)
        fun showExtendedFab()
        fun onDataStateShown()
        override fun getBribeRioIds(): Pair<Long, Long>
        fun getPlanName(): String
        fun showLoader()
        fun showActivityInfo(activityInfo: ActivityInfo)
        fun scrollToBottom()
        fun onItemsLoaded()
        fun onItemMoved()
        fun hideList()
        fun showNoDataView()
        fun resetDragState()
        fun startQrScanner()
        fun hideNoDataView()
        fun openHeartRateScreen()
        fun showCollapsedFab()
        fun scrollToPosition(position: Int)
        fun notifyDataSetChanged()
        fun showNavigationItems(navigationItems: List<NavigationItem>)
        fun showList()
        fun showSyncError()
        fun showConfirmation(text: String)
        fun updateSelectedItems(selectedItems: List<ListItem>)
        fun notifyItemMoved(fromPosition: Int, toPosition: Int)
        fun getPlanDayName(): String
        fun hideLoader()
        /**
         * playActivities passes 0 as startIndex.
         */
        fun startActivityPlayer(playerItems: List<ActivityPlayerItem>, isBribeRio: Boolean, startIndex: Int)
        fun showRemoveFromFutureDaysDialog(activityNames: List<String>)
    }
}
