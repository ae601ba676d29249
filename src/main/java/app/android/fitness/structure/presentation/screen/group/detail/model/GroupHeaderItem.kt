package app.android.fitness.structure.presentation.screen.group.detail.model

import velrato.android.common.structure.domain.api.groupmember.jsonmodel.GroupMemberJsonModel
import velrato.android.common.structure.presentation.adapter.ListItem

/**
 * The top of a group's detail list: its member count, the user's membership, whether it is
 * private, and the first members.
 */
class GroupHeaderItem(
        val memberCount: Int,
        val isActiveMember: Boolean,
        val isPrivate: Boolean,
        val members: List<GroupMemberJsonModel>) : ListItem {

    override fun getViewType() = VIEW_TYPE

    override fun getItemId() = Long.MAX_VALUE

    companion object {
        const val VIEW_TYPE = 30
    }
}
