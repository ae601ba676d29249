/*
 * Allows vertical drags only, and forwards each accepted step and the end of each interaction to
 * the Listener.
 */
package velrato.android.common.structure.presentation.widget.recyclerview.moveable

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the rows of a list be dragged up and down; each step and the release go to the listener.
 */
class MovableItemTouchHelperCallback(private val listener: Listener) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /**
     * A long press does not start a drag; one starts only when code calls the helper's startDrag.
     */
    override fun isLongPressDragEnabled() = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // The listener has to move the item in the adapter; returning true tells the helper the
        // move happened.
        listener.onItemDragged(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * Runs whenever a drag interaction ends, so the release is reported even when the row never
     * moved.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        listener.onItemDragReleased()
    }

    interface Listener {
        fun onItemDragged(from: Int, to: Int)
        fun onItemDragReleased()
    }
}
