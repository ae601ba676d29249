/*
 * Grid header row with view type 1 and an id of Long.MAX_VALUE - rank, so rank 2 gives
 * Long.MAX_VALUE - 2.
 */
package app.challenge.overview.grid

import velrato.android.common.structure.presentation.adapter.ListItem

class ChallengeGridHeaderItem (
     val rank: Int = 0,
     val title: String
) : ListItem {

    override fun getViewType() = ChallengeGridAdapter.ChallengeOverviewViewType.gridViewType

    override fun getItemId() = Long.MAX_VALUE - rank
}
