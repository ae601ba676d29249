/*
 * Binds a flat list of rows for one day. Each item's view type is a layout resource id, which
 * onCreateViewHolder inflates directly into a plain holder, and onBindViewHolder wires the row by
 * view ids. A single activity reports clicks and checks through the builder's listeners, and a
 * superset reports them through the two linked listeners given to the constructor. Dragging goes
 * through the start-drag listener of the MovableRecyclerView the adapter is attached to.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.widget.recyclerview.moveable.MovableRecyclerView
import velrato.android.common.structure.presentation.widget.recyclerview.moveable.OnStartDragAndDropListener
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanSelectDorteNorItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorItemViewHolder
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.DorteNorWorkoutEditorListItem
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorActivityItem

/**
 * The selected day's activities: one row an activity, one row a superset; a row's handle starts
 * dragging it, its checkbox selects it.
 */
class WorkoutEditorActivityAdapter(
        private val builder: ActivityListItemViewHolderBuilder<WorkoutEditorActivityItem>,
        private val linkedItemClickedListener: DorteNorItemViewHolder.OnItemClickedListener<WorkoutEditorActivityItem, DorteNorWorkoutEditorListItem>,
        private val linkedCheckBoxChangedListener: CanSelectDorteNorItemViewHolder.OnCheckBoxChangedListener<WorkoutEditorActivityItem, DorteNorWorkoutEditorListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ListItem> = emptyList()

    private var dragListener: OnStartDragAndDropListener? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Only a MovableRecyclerView supplies a drag listener; on any other RecyclerView it stays
        // null, and touching a handle starts no drag.
        dragListener = (recyclerView as? MovableRecyclerView)?.startDragListener
    }

    fun submitList(items: List<ListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    /**
     * getItemViewType returns the item's layout id, so viewType is inflated here as a layout; the
     * holder adds nothing beyond itemView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Every row layout, single or superset, must contain views with the ids checkbox and
        // drag_handle, since both are used without a null check.
        val checkBox = view.findViewById<CheckBox>(R.id.checkbox)
        // Cleared before isChecked is set below; otherwise the listener left from this holder's
        // previous item would fire and report the new state for the old item.
        checkBox.setOnCheckedChangeListener(null)
        view.findViewById<View>(R.id.drag_handle).setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) dragListener?.onStartDrag(holder)
            // Returning false leaves the touch unconsumed, so the view's other touch handling
            // still runs after the drag has started.
            false
        }
        when (val item = items[position]) {
            is WorkoutEditorActivityItem -> {
                view.findViewById<TextView>(R.id.name).text = item.name
                checkBox.isChecked = item.isSelected
                // The builder's listener is fetched when the box changes, not at bind time, so it
                // may be null, and then the change is dropped.
                checkBox.setOnCheckedChangeListener { _, isChecked -> builder.getCheckBoxChangedListener()?.onCheckBoxChanged(item, isChecked) }
                view.setOnClickListener { builder.itemClickedListener?.onActivityItemClicked(item) }
            }
            is DorteNorWorkoutEditorListItem -> {
                val names = view.findViewById<LinearLayout>(R.id.linked_activities)
                // A recycled superset row keeps the name views of its last superset, so they are
                // removed before one TextView is added per linked activity.
                names.removeAllViews()
                item.activityItems.forEachIndexed { index, activityItem ->
                    val name = TextView(view.context)
                    name.text = activityItem.name
                    // The index is the activity's position within the superset; for example, a tap
                    // on the second name reports index 1.
                    name.setOnClickListener { linkedItemClickedListener.onLinkedActivityItemClicked(item, index) }
                    names.addView(name)
                }
                checkBox.isChecked = item.isSelected
                checkBox.setOnCheckedChangeListener { _, isChecked -> linkedCheckBoxChangedListener.onCheckBoxChanged(item, isChecked) }
            }
        }
    }
}
