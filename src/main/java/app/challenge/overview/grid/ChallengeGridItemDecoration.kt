/*
 * Sets the spacing around challenge cells in a two-column overview grid, while header rows get no
 * offsets. A cell's column comes from its position parity. Which parity counts as left depends on
 * whether the list starts with a grid item or the joined count is even, and joined challenges swap
 * sides in the even layout.
 */
package app.challenge.overview.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.challenge.grid.ChallengeGridItem
import velrato.android.virtuagym.pro.zonazero.R

class ChallengeGridItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // This cast throws if the RecyclerView holds a different adapter.
        val adapter = parent.adapter as ChallengeGridAdapter
        // Skips views that have no adapter position and positions beyond the current item count.
        if (itemPosition == RecyclerView.NO_POSITION || itemPosition >= adapter.itemCount) return
        val isGridItem = adapter.getItemViewType(itemPosition) == ChallengeGridAdapter.GRID_ITEM_VIEW_TYPE

        val firstItemIsGridItem = adapter.getItemViewType(0) == ChallengeGridAdapter.GRID_ITEM_VIEW_TYPE
        // For example, a list that starts with a header and has 3 joined challenges gives false,
        // so odd positions go left.
        val shouldHaveEvenContentLayout = firstItemIsGridItem || adapter.amountOfJoinedChallenges % 2 == 0

        if (isGridItem) {
            val gridItem = adapter.getItem(itemPosition) as ChallengeGridItem
            val contentSpacing = view.resources.getDimensionPixelSize(R.dimen.content_spacing)

            var isLeftColumn = if (shouldHaveEvenContentLayout) {
                itemPosition % 2 == 0
            } else {
                itemPosition % 2 == 1
            }

            // Swap columns for joined challenges in the even layout
            val hasAlreadyJoinedChallenge = gridItem.challenge.joined && shouldHaveEvenContentLayout
            if (hasAlreadyJoinedChallenge) {
                isLeftColumn = !isLeftColumn
            }

            // The outer edge gets the full spacing and the inner edge half, so two neighbouring
            // cells add up to one full gap.
            if (isLeftColumn) {
                outRect.left = contentSpacing
                outRect.right = contentSpacing / 2
            } else {
                outRect.left = contentSpacing / 2
                outRect.right = contentSpacing
            }

            outRect.bottom = contentSpacing / 2

            // Top spacing goes only to positions 0 to 2, and only when the list starts with grid
            // items.
            if (itemPosition <= 2 && firstItemIsGridItem) {
                outRect.top = contentSpacing
            }
        }
    }
}
