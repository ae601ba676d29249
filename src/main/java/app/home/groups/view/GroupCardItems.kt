package app.home.groups.view

import app.group.cache.row.GroupRow
import velrato.android.common.structure.presentation.adapter.ListItem

/** A joined group on home's groups card (GroupCardItemAdapter's TYPE_ITEM_GROUP). */
class GroupCardItem(val group: GroupRow) : ListItem {
    override fun getViewType() = 0

    override fun getItemId() = group.groupId.toLong()
}

/** The groups card's last item, which opens the groups overview (TYPE_ITEM_MORE). */
class GroupCardMoreItem : ListItem {
    override fun getViewType() = 1

    override fun getItemId() = -1L
}
