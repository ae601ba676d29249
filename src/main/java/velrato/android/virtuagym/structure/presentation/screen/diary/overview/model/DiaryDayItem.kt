package velrato.android.virtuagym.structure.presentation.screen.diary.overview.model

import app.unit.Timestamp
import velrato.android.common.structure.presentation.adapter.ListItem

/**
 * One day of the diary list: the names of the day's activities and how many of them are done.
 */
class DiaryDayItem(val day: Timestamp, val activityNames: List<String>, val doneCount: Int) : ListItem {

    /** Every habit of the day's week reached its goal on this day. */
    var habitsCompleted: Boolean = false

    override fun getViewType(): Int = VIEW_TYPE

    override fun getItemId(): Long = day.millis

    companion object {
        const val VIEW_TYPE = 1
    }
}

/**
 * The last row of the diary list, where later days are loaded.
 */
object DiaryLoaderItem : ListItem {
    const val VIEW_TYPE = 2

    override fun getViewType(): Int = VIEW_TYPE

    override fun getItemId(): Long = -1L
}
