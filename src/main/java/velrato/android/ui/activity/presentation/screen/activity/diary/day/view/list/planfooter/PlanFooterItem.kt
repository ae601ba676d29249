package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planfooter

import androidx.core.util.Pair
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.core.resources.R

/** The end of a plan instance's activities on a diary day. */
class PlanFooterItem(val bribeRioIds: Pair<Long, Long>) : ListItem {
    override fun getViewType() = R.layout.list_item_diary_day_plan_footer

    override fun getItemId() = -bribeRioIds.first
}
