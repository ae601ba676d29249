/*
 * Leaderboard list adapter that routes view type 0 to the filter delegate and view type 1 to the
 * user delegate, through the SparseArray returned by getAdapters.
 */
package app.challenge.leaderboard.view

import android.util.SparseArray
import app.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter

class ChallengeLeaderboardAdapter : MultiViewTypeAdapter() {

    private val adapters: SparseArray<ViewTypeDelegateAdapter> = SparseArray()

    init {
        adapters.put(VIEW_TYPE_FILTER, LeaderboardFilterDelegate())
        adapters.put(VIEW_TYPE_USER, LeaderboardUserDelegate())
        // Stable ids are off, which fits LeaderboardFilter always reporting id 0.
        setHasStableIds(false)
    }

    override fun getAdapters() = adapters

    companion object {
        const val VIEW_TYPE_FILTER = 0
        const val VIEW_TYPE_USER = 1
    }
}
