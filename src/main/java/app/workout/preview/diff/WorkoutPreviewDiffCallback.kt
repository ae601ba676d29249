package app.workout.preview.diff

import androidx.recyclerview.widget.DiffUtil
import app.workout.preview.item.WorkoutPreviewListItem

/**
 * The same workout is the same local id; its row changes when any shown value does.
 */
class WorkoutPreviewDiffCallback : DiffUtil.ItemCallback<WorkoutPreviewListItem>() {

    override fun areItemsTheSame(oldItem: WorkoutPreviewListItem, newItem: WorkoutPreviewListItem): Boolean =
        oldItem.localId == newItem.localId

    override fun areContentsTheSame(oldItem: WorkoutPreviewListItem, newItem: WorkoutPreviewListItem): Boolean =
        oldItem == newItem
}
