package app.diary.day.presenter

import app.diary.day.view.modifymode.ActivityDiaryDayModifyModeListener
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnSuccess
import rx.Single
import velrato.android.common.structure.domain.sync.SyncService

/**
 * Carries out the modify mode's actions on the diary day's selected activities: each change is
 * stored, modify mode ends, the day is loaded again and a sync is asked for.
 */
class ModifyModeActionListener(@JvmField val presenter: ActivityDiaryDayPresenter) : ActivityDiaryDayModifyModeListener {

    private val selectInteractor get() = presenter.selectInteractor

    override fun onModifyModeMove() {
        presenter.showDatePickerDialog { day ->
            val activities = selectInteractor.selectedActivities()
            done(selectInteractor.move(activities, day).map { activities }, MoveActivitiesResultHandler(MoveOwner(this), day))
        }
    }

    /** The first commit's form of the modify mode copies the selected activities. */
    override fun onModifyModeCopy() = ModifyModeListener(presenter).onModifyModeCopy()

    /** Planned activities that later days of their plan still hold are offered for removal there too. */
    override fun onModifyModeDelete() {
        val activities = selectInteractor.selectedActivities()
        change(selectInteractor.delete(activities)) {
            val planned = selectInteractor.deletedPlannedItems
            SelectedIdsUpdater(presenter, planned.map { it.definitionId }, planned).invoke(planned.isNotEmpty())
        }
    }

    override fun onModifyModeLink() {
        change(selectInteractor.link(selectInteractor.selectedActivities())) { }
    }

    override fun onModifyModeUnlink() {
        change(selectInteractor.unlink(selectInteractor.selectedActivities())) { }
    }

    override fun onModifyModeMarkDone() {
        change(selectInteractor.setDone(selectInteractor.selectedActivities(), true)) { }
    }

    override fun onModifyModeMarkUndone() {
        change(selectInteractor.setDone(selectInteractor.selectedActivities(), false)) { }
    }

    override fun onModifyModeSelectAll() {
        selectInteractor.selector.selectAll(selectInteractor.items)
        presenter.collapseSelection()
    }

    override fun onModifyModeDeselectAll() = ModifyModeListener(presenter).onModifyModeDeselectAll()

    override fun onModifyModeExited() {
        presenter.view.onSelectionChanged()
    }

    private fun change(change: Single<Int>, onDone: (Int) -> Unit) {
        presenter.subscriptions.add(change.runOnBackgroundReturnOnMain().subscribeOnSuccess { count: Int ->
            presenter.modifyModePresenter.exit()
            presenter.haveDayItemsChanged = true
            presenter.loadItems()
            presenter.queryBribeRioDuration()
            presenter.syncCommander.requestSync(SyncService.SyncType.ACTIVITY_SYNC)
            onDone(count)
        })
    }

    /** Ends modify mode and asks for a sync, then hands the change's result to its handler. */
    private fun <T> done(change: Single<T>, handler: (T) -> Unit) {
        presenter.subscriptions.add(change.runOnBackgroundReturnOnMain().subscribeOnSuccess { result: T ->
            presenter.modifyModePresenter.exit()
            presenter.syncCommander.requestSync(SyncService.SyncType.ACTIVITY_SYNC)
            handler(result)
        })
    }
}

/** The copy's listener, through which the copy result handler reaches the presenter. */
class CopyOwner(@JvmField val outer: ModifyModeActionListener)

/** The move's listener, through which the move result handler reaches the presenter. */
class MoveOwner(@JvmField val outer: ModifyModeActionListener)
