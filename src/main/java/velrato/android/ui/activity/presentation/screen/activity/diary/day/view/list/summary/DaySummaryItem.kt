package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.summary

import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.core.resources.R
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorDiaryDayListItem

/**
 * The totals of the shown activities (those of a superset too): burned kcal, duration in seconds and distance.
 */
class DaySummaryItem(items: List<ListItem>) : ListItem {
    private val activities = items.filterIsInstance<ActivityDiaryDayItem>() + items.filterIsInstance<DorteNorDiaryDayListItem>().flatMap { it.items }
    val kcal = activities.sumOf { it.activityMetadata.kcal.value }
    val durationSeconds = activities.sumOf { it.activityMetadata.duration.totalSeconds() }
    val distance = activities.sumOf { it.cardioDistance.value.toDouble() }.toFloat()

    override fun getViewType() = R.layout.list_item_diary_day_summary

    override fun getItemId() = Long.MIN_VALUE
}
