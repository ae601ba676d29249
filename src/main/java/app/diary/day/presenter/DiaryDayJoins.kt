/*
 * Extension functions, properties and aliases that let callers reach the diary day presenter, its
 * view, its modify mode presenter and its select interactor under other names, mostly by
 * forwarding to an existing member. A few add their own behaviour: a handler that checks habit
 * weeks and then shows the habit dialog, a helper that filters the selection and then marks it, a
 * direct SQL update that flags one activity deleted, and a query builder for a plan day's
 * activities after a given day.
 */
package app.diary.day.presenter

import app.unit.Timestamp
import app.activity.db.ActivityColumns
import app.android.common.structure.data.db.SqlQueryBuilder
import app.android.common.structure.injection.component.DataComponent
import app.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableItem
import app.diary.day.list.item.DayActivityItem
import app.diary.day.view.modifymode.LinkMode
import diary.list.filterActivityItems
import rx.Single
import rx.functions.Func1
import ui.plan.adapter.selection.PlanSelectionItem
import velrato.android.common.structure.domain.db.activity.ActivityRepository
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader.PlanHeaderItem
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.model.ActivityDiaryDayInteractor
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.model.ActivityDiaryDaySelectInteractor
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.modifymode.ActivityDiaryDayModifyModePresenter
import habits.domain.model.HabitWeek
import rx.functions.Action1
import java.util.Calendar
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.android.ui.activity.presentation.screen.activity.browser.DayActions
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity

/** The date picker's listener of the diary day: hands the picked day on. */
typealias DateSelectedListener = DatePickerDialogHandler

/** The day of [timestamp] as the date picker takes it. */
fun Timestamp.toDate(timestamp: Timestamp): Calendar = timestamp.toCalendar()

/**
 * Checks the habit weeks for habits that were newly completed, and tells the user of them.
 */
class HabitWeekResultHandler(val presenter: ActivityDiaryDayPresenter) : Action1<List<HabitWeek>> {
    // The completed habits are checked first and the dialog shower runs second, both through the
    // presenter.
    override fun call(weeks: List<HabitWeek>) {
        presenter.habitCompletedDialogInteractor.checkCompletedHabits(weeks)
        // A new shower is made on each call and given the presenter's lastAddedActivities.
        HabitCompletedDialogShower(presenter).invoke(presenter.lastAddedActivities)
    }
}

/** The activity browser opened for a flow of the diary, with the flow's extras. */
fun ActivityBrowserActivity.Companion.newIntent(context: Context, flow: DayActions, extras: Bundle, search: String?): Intent =
    createIntent(context, flow, extras, search)

// The first commit's other form of the modify mode (ModifyModeListener) reaches the presenter, its
// view, the modify mode and the select interactor under the names below.

fun ActivityDiaryDayPresenter.getModifyModePresenter() = modifyModePresenter

/**
 * Both properties return the presenter's lists themselves instead of building new ones.
 */
val ActivityDiaryDayPresenter.items: MutableList<ListItem> get() = allItems

val ActivityDiaryDayPresenter.displayedItems: MutableList<ListItem> get() = displayItems

/**
 * True only when the view's current state is PLAN.
 */
fun ActivityDiaryDayPresenter.isPlanDay() = view.getState() == ActivityDiaryDayPresenter.DisplayState.PLAN

/**
 * Reloads all items instead of switching to an empty state directly.
 */
fun ActivityDiaryDayPresenter.showEmptyState() = reloadItems()

/** The moved items, as the move's result. */
fun ActivityDiaryDayPresenter.MoveActivitiesResultHandler(items: List<ListItem>) = Func1<Int, List<ListItem>> { items }

/**
 * Wraps a new ModifyModeActionListener of this presenter in a MoveOwner and passes it, with the
 * day, to the move result handler.
 */
fun ActivityDiaryDayPresenter.ActivitiesMovedHandler(listener: ModifyModeListener, day: Timestamp) =
    MoveActivitiesResultHandler(MoveOwner(ModifyModeActionListener(this)), day)

/**
 * Same as the move handler, but with a CopyOwner and the copy result handler.
 */
fun ActivityDiaryDayPresenter.ActivitiesCopiedHandler(listener: ModifyModeListener, day: Timestamp) =
    CopyActivitiesResultHandler(CopyOwner(ModifyModeActionListener(this)), day)

typealias ScreenUpdate = SelectedIdsUpdater

fun ActivityDiaryDayPresenter.View.removeItems(items: MutableList<ListItem>) = updateItems(items)

fun ActivityDiaryDayPresenter.View.collapseFabMenu() = showCollapsedFab()

fun ActivityDiaryDayPresenter.View.showDataState() = showDisplayState()

val ActivityDiaryDayModifyModePresenter.linkInteractor get() = selectInteractor

fun ActivityDiaryDayModifyModePresenter.collapseSelection() = updateSelectedCount()

fun ActivityDiaryDayModifyModePresenter.updateSelection() = updateSelectedCount()

/** A plan's row goes with its plan's header. */
fun ActivityDiaryDaySelectInteractor.findLinkedItem(item: PlanSelectionItem): ListItem? =
    items.firstOrNull { it is PlanHeaderItem && it.bribeRioIds == item.bribeRioIds }

/**
 * The row stays in the table: it is set deleted = 1 and synced = 0. The Single yields the number
 * of rows changed, so 0 when no row has that _id.
 */
fun ActivityDiaryDaySelectInteractor.deleteItem(item: DayActivityItem): Single<Int> = Single.fromCallable {
    DataComponent.getCurrent().database().compileStatement("UPDATE activity SET deleted = 1, synced = 0 WHERE _id = ?").run {
        // activityId is the item's localId, bound to the one placeholder.
        bindLong(1, item.activityId)
        executeUpdateDelete()
    }
}

/**
 * The current selection is filtered before it is marked, e.g. with MarkDoneFilter only the
 * selected activities that are not checked reach mark.
 */
fun <T> ActivityDiaryDaySelectInteractor.markSelected(filter: (List<ActivityDiaryDayItem>) -> List<T>, mark: (List<T>) -> Single<Int>) =
    mark(filter(selectedActivities()))

fun ActivityDiaryDaySelectInteractor.setDone(activities: List<ActivityDiaryDayItem>) = setDone(activities, true)

fun ActivityDiaryDaySelectInteractor.setUndone(activities: List<ActivityDiaryDayItem>) = setDone(activities, false)

/**
 * Only activity rows that are selected are passed to link.
 */
fun ActivityDiaryDaySelectInteractor.linkSelected(items: List<ListItem>, mode: LinkMode) =
    link(filterActivityItems(items).filter { it.isSelected() })

fun ActivityDiaryDaySelectInteractor.unlinkSelected(items: List<ListItem>) = unlink(filterActivityItems(items).filter { it.isSelected() })

val ActivityDiaryDayItem.activityId get() = localId

/** A linkable row's activities: the row itself when it is one. */
val LinkableItem.activityItems: List<DayActivityItem> get() = listOfNotNull(this as? DayActivityItem)

/**
 * Each read builds a new ActivityRepository that carries the interactor's activity mapper.
 */
val ActivityDiaryDayInteractor.activityRepository get() = ActivityRepository().also { it.activityMapper = activityMapper }

/** The activities of the plan day after [day], within the time window where one is given. */
fun ActivityRepository.findQuery(planDayIndex: Int, minTime: Long?, maxTime: Long?, day: Timestamp): SqlQueryBuilder {
    // A NULL deleted counts as not deleted. The lower bound is one millisecond after the end of
    // the given day, so only later days match, e.g. a day ending at 1000 ms lets timestamps from
    // 1001 through.
    val query = SqlQueryBuilder().select(arrayOf("*")).append("FROM", ActivityColumns.TABLE_NAME)
        .append("WHERE", "plan_day_index").equalTo(planDayIndex)
        .append("AND", "IFNULL(" + ActivityColumns.DELETED + ", 0) = 0")
        .append("AND", ActivityColumns.TIMESTAMP).greaterThanOrEqual(day.endOfDay.millis + 1)
    // Each optional bound narrows the query only when it is given. With both bounds the timestamp
    // must also lie between them, inclusive.
    minTime?.let { query.append("AND", ActivityColumns.TIMESTAMP).greaterThanOrEqual(it) }
    maxTime?.let { query.append("AND", ActivityColumns.TIMESTAMP).lessThanOrEqual(it) }
    return query
}

fun ActivityRepository.findFromQuery(query: SqlQueryBuilder.SqlQuery) = findAll(query)

/**
 * where and whereIn only forward to the builder's append and isIn.
 */
fun SqlQueryBuilder.where(keyword: String, column: String) = append(keyword, column)

fun SqlQueryBuilder.whereIn(values: List<*>) = isIn(values)
