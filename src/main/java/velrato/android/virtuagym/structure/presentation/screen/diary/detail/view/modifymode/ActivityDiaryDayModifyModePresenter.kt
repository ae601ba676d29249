package velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.modifymode

import app.diary.day.view.modifymode.ActivityDiaryDayModifyModeListener
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.model.ActivityDiaryDaySelectInteractor

/**
 * The diary day's modify mode: the bar with the count of selected activities and the actions on
 * them, from the first selection until an action or the user ends it.
 */
class ActivityDiaryDayModifyModePresenter {
    lateinit var selectInteractor: ActivityDiaryDaySelectInteractor
    var view: View? = null
    var listener: ActivityDiaryDayModifyModeListener? = null
    var activityItems: List<ActivityDiaryDayItem> = emptyList()

    fun isActive() = listener != null

    fun startModifyMode(activityItems: List<ActivityDiaryDayItem>, listener: ActivityDiaryDayModifyModeListener) {
        this.activityItems = activityItems
        this.listener = listener
        view?.showModifyMode()
        updateSelectedCount()
    }

    /** Shows the bar as the selection stands (after the day's list was loaded again). */
    fun start() {
        if (isActive()) {
            view?.showModifyMode()
            updateSelectedCount()
        } else {
            view?.hideModifyMode()
        }
    }

    /** The count shown in the bar; modify mode ends when nothing is selected any more. */
    fun updateSelectedCount() {
        val count = selectInteractor.selector.selectedItems.size
        if (count == 0 && isActive()) {
            exit()
        } else {
            view?.showSelectedCount(count)
        }
    }

    fun exit() {
        val listener = listener ?: return
        this.listener = null
        selectInteractor.selector.deselectAll(selectInteractor.selector.items)
        view?.hideModifyMode()
        listener.onModifyModeExited()
    }

    interface View {
        fun showModifyMode()
        fun hideModifyMode()
        fun showSelectedCount(count: Int)
    }
}
