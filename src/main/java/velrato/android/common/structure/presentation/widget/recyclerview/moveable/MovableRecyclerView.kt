package velrato.android.common.structure.presentation.widget.recyclerview.moveable

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.structure.domain.tooltip.Tooltip

/**
 * A vertical list whose rows the user drags to another position; the listener hears each step
 * and the release.
 */
class MovableRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    var itemTouchHelper: ItemTouchHelper? = null
        private set

    init {
        layoutManager = LinearLayoutManager(context)
    }

    var startDragListener: OnStartDragAndDropListener? = null
        private set

    /** The listener starts a drag when a row's handle is pressed, and hears each step and the release. */
    fun <T> setDragAndDropListener(listener: T) where T : OnStartDragAndDropListener, T : MovableItemTouchHelperCallback.Listener {
        startDragListener = listener
        itemTouchHelper = ItemTouchHelper(MovableItemTouchHelperCallback(listener)).also { it.attachToRecyclerView(this) }
    }

    /** The list shows no tips of its own. */
    fun getTooltips(): List<Tooltip> = emptyList()
}
