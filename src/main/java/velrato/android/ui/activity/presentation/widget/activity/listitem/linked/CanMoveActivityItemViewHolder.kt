package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of an activity list that can be dragged to another position.
 */
abstract class CanMoveActivityItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
