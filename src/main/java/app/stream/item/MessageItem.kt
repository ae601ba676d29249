package app.stream.item

import velrato.android.common.structure.presentation.adapter.ListItem

/**
 * A notice in place of a stream's items (no content, private content): its text and icon.
 */
class MessageItem(val messageResId: Int, val iconResId: Int) : ListItem {

    override fun getViewType() = VIEW_TYPE

    override fun getItemId() = Long.MAX_VALUE - 1

    companion object {
        const val VIEW_TYPE = 32
    }
}
