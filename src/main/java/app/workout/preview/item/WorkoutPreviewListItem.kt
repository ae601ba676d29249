package app.workout.preview.item

import app.model.difficulty.Difficulty
import velrato.android.common.structure.presentation.adapter.ListItem

/**
 * One workout in a browser list: its local id, name, level, duration in minutes, cover image and
 * whether it is for Pro users only.
 */
data class WorkoutPreviewListItem(
    val localId: Long,
    val name: String,
    val difficulty: Difficulty?,
    val durationMinutes: Long,
    val thumb: String?,
    val isPro: Boolean
) : ListItem {

    override fun getViewType(): Int = 0

    override fun getItemId(): Long = localId
}
