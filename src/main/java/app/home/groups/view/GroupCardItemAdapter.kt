/*
 * A RecyclerView adapter that maps view type 0 to the group card delegate and view type 1 to the
 * "more" card delegate. It hands the map to its base class through getAdapters.
 */
package app.home.groups.view

import android.util.SparseArray
import app.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter

class GroupCardItemAdapter : MultiViewTypeAdapter() {

    companion object {
        protected const val TYPE_ITEM_GROUP = 0
        protected const val TYPE_ITEM_MORE = 1
    }

    private val adapters: SparseArray<ViewTypeDelegateAdapter> = SparseArray()

    init {
        adapters.put(TYPE_ITEM_GROUP, GroupCardDelegateAdapter())
        adapters.put(TYPE_ITEM_MORE, GroupCardMoreItemDelegateAdapter())
        // Stable ids mean each item's getItemId must stay the same for the same item across
        // updates.
        setHasStableIds(true)
    }

    override fun getAdapters(): SparseArray<ViewTypeDelegateAdapter> {
        return adapters
    }

}
