package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader

import androidx.core.util.Pair
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.core.resources.R

/** The head of a plan instance's activities on a diary day: the plan's and the plan day's name. */
class PlanHeaderItem(val planName: String, val planDayName: String, val bribeRioIds: Pair<Long, Long>, val isCollapsed: Boolean) : ListItem {
    override fun getViewType() = R.layout.list_item_diary_day_plan_header

    override fun getItemId() = bribeRioIds.first
}
