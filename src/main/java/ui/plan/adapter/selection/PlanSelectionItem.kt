/*
 * List item for the plan selection list, carrying a selection flag that is toggled through
 * Selectable.
 */
package ui.plan.adapter.selection

import activity.diary.day.item.ViewType
import androidx.core.util.Pair
import velrato.android.common.structure.presentation.adapter.ListItem
import selection.Selectable

/**
 * List item for plan selection item list
 */
class PlanSelectionItem(val title: String, val subtitle: String?, val bribeRioIds: Pair<Long, Long>, var selected:Boolean = false) : ListItem, Selectable {
    /**
     * Uses the first id of the pair as the item id, falling back to 0 when it is null.
     */
    override fun getItemId() = (bribeRioIds.first ?: 0L)

    override fun getViewType() = ViewType.PlanSelectionItem

    override fun isSelected() = selected

    override fun select() {
        selected = true
    }

    override fun deselect() {
        selected = false

    }
}
