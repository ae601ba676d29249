/*
 * Adds y pixels of space below list rows, leaving the last row without it unless offsetAtEndOfList
 * is set.
 */
package app.widget.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingDecoration(
        private val y: Int,
        private val offsetAtEndOfList: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount: Int = parent.adapter!!.itemCount
        // The last item gets no bottom offset unless requested
        var offsetCount = itemCount - 1
        // With 5 items, offsetCount is 4, so positions 0 to 3 get spacing. With the flag set, all
        // 5 do.
        if (offsetAtEndOfList) offsetCount++
        if (parent.getChildAdapterPosition(view) < offsetCount) {
            outRect.bottom = y
        }
    }
}
