/*
 * Carries out each modify-mode action on the day screen, working entirely on the presenter's state
 * and its modify-mode presenter. Every action reads the selection, starts a move, copy, delete,
 * link, unlink or mark stream, and subscribes to it through the presenter's subscriptions. The
 * exit() call is chained into each stream with map, so modify mode ends when the operation emits
 * and before the subscriber updates the items or the view. Move and copy first wait for the user
 * to pick a target date in the shared date picker.
 */
package app.diary.day.presenter

import ui.plan.adapter.selection.PlanSelectionItem
import app.activity.copy.CopyActivities
import app.activity.operation.MoveActivities
import velrato.android.common.structure.domain.extensions.runOnBackground
import app.ui.view.runParallelOnBackgroundReturnOnMain
import app.ui.view.subscribeOnEvent
import app.ui.view.subscribeOnSuccess
import app.activity.db.ActivityColumns as ActivityTable
import app.diary.day.interactor.MarkDoneFilter
import app.diary.day.interactor.MarkUndoneFilter
import app.diary.day.presenter.MoveActivitiesResultHandler
import app.diary.day.list.item.DayActivityItem
import app.diary.day.view.modifymode.ActivityDiaryDayModifyModeListener
import app.diary.day.view.modifymode.LinkMode
import diary.list.filterActivityItems
import rx.Single
import velrato.android.common.structure.presentation.adapter.ListItem
import app.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableItem

class ModifyModeListener(private val presenter: ActivityDiaryDayPresenter) : ActivityDiaryDayModifyModeListener {
  override fun onModifyModeMove() {
    // Nothing runs until a date is confirmed, and toDate is the Timestamp that was picked.
    presenter.showDatePickerDialog { toDate ->
      presenter.run {
        val modifyModePresenter = getModifyModePresenter()
        val selectInteractor = modifyModePresenter.selectInteractor
        val selector = selectInteractor.selector
        val selectedItems = selector.selectedItems
        selector.selectAll(selector.items)

        val activityIds = ArrayList<Long>()
        val moveItems = ArrayList<ListItem>()

        // The three type checks are separate ifs rather than else-ifs, so an item that matches
        // more than one type is handled by every branch it matches.
        for (item in selectedItems) {
          // Plan items add no activity id here; they are collected only for the list result,
          // together with their linked item when findLinkedItem returns one.
          if (item is PlanSelectionItem) {
            moveItems.add(item)
            selectInteractor.findLinkedItem(item)?.also { moveItems.add(it) }
          }
          if (item is DayActivityItem) {
            moveItems.add(item)
            activityIds.add(item.activityId)
          }
          if (item is LinkableItem) {
            moveItems.add(item)
            // A linked group contributes the ids of all the activities it holds.
            activityIds.addAll(item.activityItems.map { it.activityId })
          }
        }

        // Only activityIds reach the move itself; moveItems goes to MoveActivitiesResultHandler,
        // which maps the move result.
        val moving = MoveActivities(activityIds, toDate).get()
            .map(MoveActivitiesResultHandler(moveItems))
            .map { it.also { modifyModePresenter.exit() } }
        subscriptions.subscribeOnEvent(moving, ActivitiesMovedHandler(this@ModifyModeListener, toDate))
      }
    }
  }

  override fun onModifyModeDelete() {
    presenter.run {
      val modifyPresenter = getModifyModePresenter()
      val selectInteractor = modifyPresenter.selectInteractor
      val selector = selectInteractor.selector
      val selectedItems = selector.selectedItems
      selector.selectAll(selector.items)
      val itemsToBeRemoved = ArrayList<ListItem>()
      // One Single is collected per deleted activity, and all of them run in parallel below.
      val deleteResults = ArrayList<Single<*>>()
      for (item in selectedItems) {
        if (item is PlanSelectionItem) {
          itemsToBeRemoved.add(item)
          selectInteractor.findLinkedItem(item)?.also { itemsToBeRemoved.add(it) }
        }
        if (item is DayActivityItem) {
          itemsToBeRemoved.add(item)
          deleteResults.add(selectInteractor.deleteItem(item))
        }
        if (item is LinkableItem) {
          itemsToBeRemoved.add(item)
          item.activityItems.forEach { deleteResults.add(selectInteractor.deleteItem(it)) }
        }
      }
      // The stream emits itemsToBeRemoved only after every delete Single has finished.
      val deletion = deleteResults.runParallelOnBackgroundReturnOnMain().map { itemsToBeRemoved }
          .map { it.also { modifyPresenter.exit() } }
      subscriptions.subscribeOnEvent(deletion) { itemsToDelete ->
        items.removeAll(itemsToDelete)
        view.removeItems(itemsToDelete.toMutableList())
        // Remaining-activity checks happen only on a plan day that has a planDayIndex.
        if (isPlanDay() && planDayIndex != null) {
          val ids = ArrayList<Long>()
          val title = ArrayList<String>()
          var minTime: Long? = null
          var maxTime: Long? = null
          // The bounds widen over every day item. For ranges (1,5) then (3,9), minTime is 1 and
          // maxTime is 9.
          for (item in itemsToDelete) {
            // Items that are not day activities are skipped entirely
            val dayItem = try {
              (item as DayActivityItem).also { ds ->
                ids.add(ds.parentId)
                title.add(ds.title)
                val start = ds.timeRange().first
                minTime = minOf(minTime ?: start, start)
              }
            } catch (e: Exception) {
              continue
            }
            // If reading the end fails, maxTime stays as it was, but the item's id and title are
            // kept.
            try {
              val end = dayItem.timeRange().second
              maxTime = maxOf(maxTime ?: end, end)
            } catch (e: Exception) {
            }
          }

          val mIds = ArrayList<Int>()
          // whereIn is given Int ids here, so each parent id is converted with toInt.
          ids.forEach { mIds.add(it.toInt()) }
          diaryDayInteractor.run {
            val query = activityRepository.run {
              // The query covers minTime to maxTime on the displayed day and is narrowed with AND
              // to rows whose parent id is in mIds.
              findQuery(presenter.planDayIndex!!, minTime, maxTime, presenter.view.getDisplayDay()).apply {
                where("AND", ActivityTable.PARENT_ID)
                whereIn(mIds)
              }.build()
            }
            // The result is true when any activity is still found under those parents, and
            // ScreenUpdate receives it along with ids and title.
            val hasRemainingActivities = activityRepository.findFromQuery(query).map {
              it.isNotEmpty()
            }

            presenter.subscriptions.add(
                hasRemainingActivities.runOnBackground()
                    .subscribeOnSuccess(ScreenUpdate(presenter, ids, title))
            )
          }
        }
        // This is set after every deletion, whether or not the plan-day branch ran.
        haveDayItemsChanged = true
        if (hasNoDisplayItems()) {
          showEmptyState()
        } else {
          view.showDataState()
        }
        queryBribeRioDuration()
      }
    }
  }

  override fun onModifyModeLink() {
    presenter.run {
      val modifyModePresenter = getModifyModePresenter()
      // linkSelected receives the whole item list rather than only the selected items.
      val linking = modifyModePresenter.linkInteractor.linkSelected(items, LinkMode.instance)
          .map { it.also { modifyModePresenter.exit() } }
      subscriptions.subscribeOnEvent(linking) {
        // Linking can regroup items, so the displayed list is rebuilt from items and not patched.
        displayedItems.clear()
        displayedItems.addAll(filterOnDisplayState(items))
        view.notifyDataSetChanged()
      }
    }
  }

  override fun onModifyModeDeselectAll() {
    presenter.run {
      val modifyModePresenter = getModifyModePresenter()
      val selector = modifyModePresenter.selectInteractor.selector
      // Selection is cleared first, then collapsed, and only then is modify mode exited and the
      // FAB menu collapsed.
      selector.deselectAll(selector.items)
      modifyModePresenter.collapseSelection()
      modifyModePresenter.exit()
      view.collapseFabMenu()
    }
  }

  override fun onModifyModeCopy() {
    presenter.showDatePickerDialog { toDate ->
      presenter.run {
        val modifyModePresenter = getModifyModePresenter()
        val selector = modifyModePresenter.selectInteractor.selector
        val activityIds = ArrayList<Long>()
        // Only activity items picked out by filterActivityItems are copied; plan and other items
        // are ignored.
        filterActivityItems(selector.selectedItems).forEach { item ->
          activityIds.add(item.activityId)
        }

        val copying = CopyActivities(activityIds, toDate).get()
            .map { it.also { modifyModePresenter.exit() } }
        // Unlike delete, no list changes happen here; ActivitiesCopiedHandler receives this
        // listener and the target date.
        subscriptions.subscribeOnEvent(copying, ActivitiesCopiedHandler(this@ModifyModeListener, toDate))
      }
    }
  }

  override fun onModifyModeSelectAll() {
    presenter.run {
      // Select-all only refreshes the selection state and redraws the list; nothing is written.
      getModifyModePresenter().updateSelection()
      view.notifyDataSetChanged()
    }
  }

  override fun onModifyModeUnlink() {
    presenter.run {
      val modifyModePresenter = getModifyModePresenter()
      val unlinking = modifyModePresenter.linkInteractor.unlinkSelected(items)
          .map { it.also { modifyModePresenter.exit() } }
      subscriptions.subscribeOnEvent(unlinking) {
        displayedItems.clear()
        displayedItems.addAll(filterOnDisplayState(items))
        view.notifyDataSetChanged()
      }
    }
  }

  override fun onModifyModeMarkDone() {
    presenter.run {
      val modifyModePresenter = getModifyModePresenter()
      val selectInteractor = modifyModePresenter.selectInteractor
      // markSelected applies setDone to the selection under MarkDoneFilter, and the list is then
      // reloaded in full rather than patched.
      val marking = selectInteractor.markSelected(MarkDoneFilter, {
        selectInteractor.setDone(it)
      }).map { it.also { modifyModePresenter.exit() } }
      subscriptions.subscribeOnEvent(marking) { reloadItems() }
    }
  }

  override fun onModifyModeMarkUndone() {
    presenter.run {
      val modifyModePresenter = getModifyModePresenter()
      val selectInteractor = modifyModePresenter.selectInteractor
      // This mirrors mark-done, using MarkUndoneFilter and setUndone.
      val marking = selectInteractor.markSelected(MarkUndoneFilter, {
        selectInteractor.setUndone(it)
      }).map { it.also { modifyModePresenter.exit() } }
      subscriptions.subscribeOnEvent(marking) { reloadItems() }
    }
  }

  override fun onModifyModeExited() {
    presenter.run {
      // Leaving modify mode only refreshes the selection state and collapses the FAB menu, with no
      // data change.
      getModifyModePresenter().updateSelection()
      view.collapseFabMenu()
    }
  }
}
