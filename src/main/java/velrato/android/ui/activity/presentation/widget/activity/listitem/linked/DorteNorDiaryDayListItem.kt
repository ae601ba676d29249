/*
 * Wraps diary day items into one selectable row. Selecting or deselecting fans out to every
 * member. The ids, plan membership and item id are taken from the first member, so the list must
 * not be empty, or first() throws at construction.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import androidx.core.util.Pair
import selection.Selectable
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.core.resources.R
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

/**
 * Activities of a diary day linked into a superset, shown as one row.
 */
class DorteNorDiaryDayListItem(val items: List<ActivityDiaryDayItem>) : ListItem, Selectable {
    val bribeRioIds: Pair<Long, Long> = items.first().bribeRioIds

    override fun select() = items.forEach { it.select() }

    override fun deselect() = items.forEach { it.deselect() }

    /**
     * The row counts as selected only when all of its members are.
     */
    override fun isSelected() = items.all { it.isSelected() }

    fun isPartOfPlan() = items.first().isPartOfPlan()

    /**
     * Matches only when the group belongs to a plan and the ids are equal.
     */
    fun hasSameBribeRio(ids: Pair<Long, Long>) = isPartOfPlan() && bribeRioIds == ids

    override fun getViewType() = R.layout.list_item_diary_day_linked

    override fun getItemId() = items.first().localId
}
