package velrato.android.ui.activity.presentation.widget.activity.listitem

import velrato.android.common.structure.presentation.adapter.ListItem

/**
 * A row of an activity list that an [ActivityListItemViewHolderBuilder.IActivityListItemViewHolder] binds.
 */
interface ActivityListItem : ListItem
