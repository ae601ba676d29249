package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.summary

import ui.activity.statistics.presenter.ActivityStatisticsPresenter
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.core.resources.R
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorDiaryDayListItem

/**
 * The totals of the shown activities (those of a superset too) as the activity statistics count
 * them: burned kcal, duration (whole minutes, in seconds) and distance.
 */
class DaySummaryItem(items: List<ListItem>) : ListItem {
    private val activities = items.filterIsInstance<ActivityDiaryDayItem>() + items.filterIsInstance<DorteNorDiaryDayListItem>().flatMap { it.items }
    private val statistics = ActivityStatisticsPresenter().getActivityStatistics(activities)
    val kcal = statistics["kcal"]!!.toInt()
    val durationSeconds = statistics["time"]!!.toInt() * 60
    val distance = statistics["distance"]!!

    override fun getViewType() = R.layout.list_item_diary_day_summary

    override fun getItemId() = Long.MIN_VALUE
}
