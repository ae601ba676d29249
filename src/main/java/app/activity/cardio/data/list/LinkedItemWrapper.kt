package app.activity.cardio.data.list

import velrato.android.common.structure.presentation.adapter.ListItem

/**
 * Activities linked into a superset, shown as one row of the given view type.
 */
class LinkedItemWrapper<T>(val items: List<T>, private val type: Int, private val id: Long) : ListItem {
    override fun getViewType() = type

    override fun getItemId() = id
}
