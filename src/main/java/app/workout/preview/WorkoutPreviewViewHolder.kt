package app.workout.preview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.view.gone
import app.ui.view.show
import app.workout.list.bus.WorkoutBus
import app.workout.preview.item.WorkoutPreviewListItem
import velrato.android.virtuagym.pro.zonazero.R
import kotlinx.android.synthetic.main.view_holder_workout_preview_item_layout.view.*

/**
 * A workout row: name, level and duration, a Pro mark for Pro workouts; a tap is published on
 * the workout bus.
 */
class WorkoutPreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: WorkoutPreviewListItem) {
        itemView.workout_name.text = item.name
        val resources = itemView.resources
        val level = item.difficulty?.let { resources.getString(it.titleResId) } ?: ""
        itemView.workout_info.text = resources.getString(R.string.workout_preview_info, level, item.durationMinutes)
        if (item.isPro) itemView.pro_icon.show() else itemView.pro_icon.gone()
        itemView.setOnClickListener { WorkoutBus.sOnWorkoutClicked.onNext(item) }
    }
}
