package app.challenge.leaderboard.model

import velrato.android.common.structure.presentation.adapter.ListItem

/**
 * A user on a challenge's leaderboard: rank, avatar, name and progress since the start.
 */
class RankedUser(
        val userId: Long,
        val ranking: Int,
        val avatar: String,
        val displayName: String?,
        val difSinceStart: String,
        val unit: String) : ListItem {

    override fun getItemId() = userId

    /** The leaderboard adapter's user view type (its VIEW_TYPE_USER). */
    override fun getViewType() = 1
}
