/*
 * Shows the rows of a diary day in a RecyclerView, using each item's view type directly as the
 * layout to inflate. Rows with the activity layout get their view holder from the injected
 * builder, which binds them itself. Every other layout gets a bare RowHolder, and onBindViewHolder
 * fills its views by checking the item's type. Binding with a payload only refreshes a selectable
 * holder's selection. Linked rows rebuild their child text views and send checkbox changes to
 * onLinkedChecked.
 */
package velrato.android.virtuagym.structure.presentation.screen.diary.detail.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.cardio.data.ActivityListAdapter
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.widget.recyclerview.selectable.SelectableViewHolder
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.ActivityDiaryDayItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.ActivityDiaryDayItemViewHolderBuilder
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader.PlanHeaderItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.summary.DaySummaryItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.DorteNorDiaryDayListItem
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The rows of the diary day: plan headers and footers, activities (through their view holder),
 * supersets and the day's summary. Each item's view type is its layout.
 */
class ActivityDiaryDayAdapter(
    private val builder: ActivityDiaryDayItemViewHolderBuilder,
    private val onLinkedChecked: (DorteNorDiaryDayListItem, Boolean) -> Unit
) : ActivityListAdapter() {

    /**
     * Replaced as a whole by the caller; assigning it here does not notify the RecyclerView, so
     * the caller has to trigger the refresh.
     */
    var items: List<ListItem> = emptyList()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is a layout resource id. Inflating against the parent gives the row its
        // layout params, and attachToRoot is false because the RecyclerView attaches the row
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Only the activity layout gets the builder's holder; every other layout shares RowHolder,
        // so any new row type needs a branch in onBindViewHolder.
        return if (viewType == R.layout.list_item_activity_diary_day) builder.build(view) else RowHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            // The holder check comes before the item checks, and the cast assumes that every item
            // with the activity layout is an ActivityListItem; any other item there throws
            // ClassCastException.
            holder is ActivityDiaryDayItemViewHolder -> holder.bind(item as ActivityListItem)
            item is PlanHeaderItem -> {
                holder.itemView.findViewById<TextView>(R.id.plan_name).text = item.planName
                holder.itemView.findViewById<TextView>(R.id.plan_day_name).text = item.planDayName
            }
            item is DaySummaryItem -> holder.itemView.findViewById<TextView>(R.id.summary).text =
                holder.itemView.resources.getString(R.string.diary_day_summary, item.kcal, item.durationSeconds / 60, item.distance)
            // Items that match no branch keep their layout as it was inflated.
            item is DorteNorDiaryDayListItem -> bindLinked(holder.itemView, item)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload on a selectable holder redraws only the selection state. Every other
        // case, including a payload on a non-selectable holder, does a full bind.
        if (payloads.isNotEmpty() && holder is SelectableViewHolder) {
            holder.bindSelection()
        } else {
            onBindViewHolder(holder, position)
        }
    }

    private fun bindLinked(itemView: View, item: DorteNorDiaryDayListItem) {
        val list = itemView.findViewById<LinearLayout>(R.id.linked_items)
        // Rows are recycled, so the text views from an earlier item are removed first; otherwise
        // they would pile up.
        list.removeAllViews()
        item.items.forEach { activity ->
            list.addView(TextView(itemView.context).apply { text = activity.notes })
        }
        val checkBox = itemView.findViewById<CheckBox>(R.id.linked_checkbox)
        // The old listener is removed before the stored state is restored, so setting isChecked on
        // a recycled row does not report a change for this item.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.isSelected()
        checkBox.setOnCheckedChangeListener { _, isChecked -> onLinkedChecked(item, isChecked) }
    }

    /**
     * Holds only the row view; all binding happens in the adapter.
     */
    class RowHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
