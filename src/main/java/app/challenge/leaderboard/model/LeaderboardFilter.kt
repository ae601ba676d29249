/*
 * A list row that holds the leaderboard's filter choices, the current selection and an optional
 * highlight.
 */
package app.challenge.leaderboard.model

import app.challenge.leaderboard.filter.LeaderboardFilterOption
import app.challenge.leaderboard.highlight.LeaderboardHighlight
import velrato.android.common.structure.presentation.adapter.ListItem

class LeaderboardFilter(
            val options: List<LeaderboardFilterOption>,
            var selectedOption: LeaderboardFilterOption,
            val highlight: LeaderboardHighlight? = null) : ListItem {

    override fun getItemId() = 0L

    /**
     * View type 0 equals ChallengeLeaderboardAdapter.VIEW_TYPE_FILTER, so the filter delegate
     * draws this row.
     */
    override fun getViewType() = 0
}
