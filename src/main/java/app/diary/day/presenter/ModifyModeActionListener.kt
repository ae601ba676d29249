package app.diary.day.presenter

import app.diary.day.view.modifymode.ActivityDiaryDayModifyModeListener
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnSuccess
import app.unit.Timestamp
import rx.Single
import velrato.android.common.structure.domain.sync.SyncService
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Carries out the modify mode's actions on the diary day's selected activities: each change is
 * stored, modify mode ends, the day is loaded again and a sync is asked for.
 */
class ModifyModeActionListener(val presenter: ActivityDiaryDayPresenter) : ActivityDiaryDayModifyModeListener {

    private val selectInteractor get() = presenter.selectInteractor

    override fun onModifyModeMove() {
        presenter.showDatePickerDialog { day ->
            change(selectInteractor.move(selectInteractor.selectedActivities(), day)) { count ->
                showCount(R.plurals.confirmation_moved_activities, count, day)
            }
        }
    }

    override fun onModifyModeCopy() {
        presenter.showDatePickerDialog { day ->
            change(selectInteractor.copy(selectInteractor.selectedActivities(), day)) { count ->
                showCount(R.plurals.confirmation_copied_activities, count, day)
            }
        }
    }

    /** Planned activities that later days of their plan still hold are offered for removal there too. */
    override fun onModifyModeDelete() {
        val activities = selectInteractor.selectedActivities()
        change(selectInteractor.delete(activities)) {
            val planned = selectInteractor.deletedPlannedItems
            if (planned.isNotEmpty()) {
                presenter.view.showRemoveFromFutureDaysDialog(planned.map { it.notes })
            }
        }
    }

    fun onRemoveFromFutureDays() {
        change(selectInteractor.deleteFromFutureDays(presenter.view.getTimestamp())) {
            presenter.view.showConfirmation(presenter.context.getString(R.string.confirmation_removed_activities_future_plan_days))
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

    override fun onModifyModeDeselectAll() {
        presenter.modifyModePresenter.exit()
    }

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

    private fun showCount(pluralsId: Int, count: Int, day: Timestamp) {
        val text = presenter.context.resources.getQuantityString(pluralsId, count, count,
            presenter.confirmationTextFactory.getDateFormatted(day))
        presenter.view.showConfirmation(text)
    }
}
