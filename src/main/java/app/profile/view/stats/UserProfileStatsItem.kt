/*
 * A list row that carries a user profile, with a fixed view type and a fixed item id.
 */
package app.profile.view.stats

import app.userprofile.mapper.UserProfile
import velrato.android.common.structure.presentation.adapter.ListItem

/** The profile's fitness totals. */
class UserProfileStatsItem(val userProfile: UserProfile) : ListItem {

    override fun getViewType() = VIEW_TYPE

    /**
     * A constant id, so the list holds at most one stats row.
     */
    override fun getItemId() = Long.MAX_VALUE - 2

    companion object {
        const val VIEW_TYPE = 41
    }
}
