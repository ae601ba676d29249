/*
 * Grid adapter for the challenge overview. Header items (view type 1) and challenge items (view
 * type 2) each get a delegate. Every update recounts the joined challenges, which
 * ChallengeGridItemDecoration reads to choose its column layout.
 */
package app.challenge.overview.grid

import android.util.SparseArray
import app.challenge.grid.ChallengeGridItem
import velrato.android.common.structure.presentation.adapter.ListItem
import app.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter

class ChallengeGridAdapter : MultiViewTypeAdapter() {

    private val adapters: SparseArray<ViewTypeDelegateAdapter> = SparseArray()

    /**
     * Only updateItems changes this value, and it is 0 before the first update.
     */
    var amountOfJoinedChallenges = 0
        private set

    init {
        adapters.put(ChallengeOverviewViewType.gridViewType, ChallengeGridHeaderDelegate())
        adapters.put(GRID_ITEM_VIEW_TYPE, ChallengeGridItemDelegate())
        // Stable ids are on, and header ids come from Long.MAX_VALUE - rank.
        setHasStableIds(true)
    }

    override fun getAdapters() = adapters

    override fun updateItems(items: List<ListItem>) {
        super.updateItems(items)
        // Items that are not ChallengeGridItem, or whose challenge is null, are skipped. For
        // example, [header, joined, not joined, joined] gives 2.
        val joinedChallenges = items.filter { val item = it as? ChallengeGridItem;item?.challenge != null && item.challenge.joined }
        amountOfJoinedChallenges = joinedChallenges.size
    }

    /**
     * View type of the header items in the overview grid
     */
    object ChallengeOverviewViewType {
        val gridViewType = 1
    }

    companion object {
        const val GRID_ITEM_VIEW_TYPE = 2
    }
}
