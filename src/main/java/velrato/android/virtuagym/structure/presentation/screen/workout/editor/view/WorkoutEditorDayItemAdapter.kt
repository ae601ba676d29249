/*
 * Shows day tabs as single TextViews and sends taps to WorkoutEditorBus instead of to a listener.
 * The add-day tab emits Unit on one subject, and any other tab emits its own item on another. The
 * list is replaced and fully rebound on each submit.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.WorkoutEditorBus

/**
 * The editor's day tabs; a tap on a day or on "add day" goes out on the editor's bus.
 */
class WorkoutEditorDayItemAdapter : RecyclerView.Adapter<WorkoutEditorDayItemAdapter.DayViewHolder>() {

    private var items: List<ListItem> = emptyList()

    fun submitList(items: List<ListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_workout_editor_day, parent, false) as TextView)

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        // The cast fails for any other ListItem, so only WorkoutEditorDayListItem values may be
        // submitted.
        val item = items[position] as WorkoutEditorDayListItem
        holder.label.text = item.label
        // Sets the view's selected state, which state-based drawables in the tab's layout can draw
        // from.
        holder.label.isSelected = item.isSelected
        holder.label.setOnClickListener {
            if (item.isAddDay) {
                WorkoutEditorBus.addDayItemClickedObservable.onNext(Unit)
            } else {
                WorkoutEditorBus.dayItemClickedObservable.onNext(item)
            }
        }
    }

    class DayViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}
