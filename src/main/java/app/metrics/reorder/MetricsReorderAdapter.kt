/*
 * Provides the row delegates for the metrics reorder list and rules on each drag step. The move is
 * applied only when the target row is a selected MetricsListItem.
 */
package app.metrics.reorder

import android.util.SparseArray
import app.common.presentation.adapter.MultiViewTypeAdapter
import app.presentation.adapter.ViewTypeDelegate
import app.metrics.model.MetricsListItem

internal class MetricsReorderAdapter(
        val listener: Listener
) : MultiViewTypeAdapter(), DragListener {

    private val adapters = SparseArray<ViewTypeDelegate>()

    init {
        setHasStableIds(false)
        // Keys 0, 1 and 2 are the view types; getAdapters returns this map, and only the item
        // delegate gets the listener.
        adapters.put(0, MetricsHeaderDelegate())
        adapters.put(1, MetricsItemDelegate(listener))
        adapters.put(2, MetricsFooterDelegate())
    }

    override fun getAdapters(): SparseArray<ViewTypeDelegate> = adapters

    override fun onViewMoved(oldPosition: Int, newPosition: Int): Boolean {
        // An item may only be dropped onto the position of a selected metric
        val newItem = allListItems[newPosition] as? MetricsListItem
        // Returning true applies the move; false leaves the list unchanged.
        if (newItem?.selected == true) {
            val oldItem = allListItems[oldPosition] as MetricsListItem
            val fromItem = MetricsListItem(oldItem.metric, oldItem.selected)
            // Removing before inserting shifts the rows in between. For example, moving 2 to 4
            // moves rows 3 and 4 up to 2 and 3.
            allListItems.removeAt(oldPosition)
            allListItems.add(newPosition, fromItem)
            notifyItemMoved(oldPosition, newPosition)
            return true
        }
        return false
    }

    interface Listener {

        fun onItemChanged(item: MetricsListItem, selected: Boolean)
    }
}
