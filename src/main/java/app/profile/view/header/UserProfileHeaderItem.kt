package app.profile.view.header

import app.userprofile.mapper.UserProfile
import velrato.android.common.structure.presentation.adapter.ListItem

/** The profile's header: the user's picture, name and place. */
class UserProfileHeaderItem(val userProfile: UserProfile) : ListItem {

    override fun getViewType() = VIEW_TYPE

    override fun getItemId() = userProfile.userId.toLong()

    companion object {
        const val VIEW_TYPE = 40
    }
}
