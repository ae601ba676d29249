/*
 * Shows one CheckBox per item and writes each check change straight into the item's isChecked.
 * Anything holding the same item objects sees the change without a callback.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.filter.view

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.view.inflate
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItem

/**
 * The equipment of the filter screen, one check box each; unchecked equipment is excluded.
 */
class WorkoutFilterEquipmentItemAdapter : RecyclerView.Adapter<WorkoutFilterEquipmentItemAdapter.EquipmentViewHolder>() {

    var items: List<WorkoutFilterEquipmentItem> = emptyList()

    class EquipmentViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipmentViewHolder {
        return EquipmentViewHolder(parent.inflate(R.layout.view_holder_workout_filter_equipment) as CheckBox)
    }

    override fun onBindViewHolder(holder: EquipmentViewHolder, position: Int) {
        val item = items[position]
        // Cleared first, because setting isChecked on a recycled box would otherwise run the
        // previous listener and write the new state into the previously bound item.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = item.name
        holder.checkBox.isChecked = item.isChecked
        holder.checkBox.setOnCheckedChangeListener { _, isChecked -> item.isChecked = isChecked }
    }
}
