/*
 * Backs the diary's RecyclerView with a list of ListItem rows whose viewType picks the holder: the
 * loader type gets a bare ProgressBar, and every other type inflates a day row. setItems replaces
 * the whole list and redraws it. DiaryItemDecoration and DiaryScrollListener read the same items
 * list by adapter position. Day rows bind only when both holder and item are day ones, and a tap
 * reports the bound item through the Listener.
 */
package velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryLoaderItem
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The diary's days: each with its date and activities; a tap opens the day. The last row is the
 * loader of later days.
 */
class DiaryAdapter(val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onDayClicked(item: DiaryDayItem)
    }

    /**
     * The setter is private, so setItems is the only way to replace the list, and it always
     * notifies the view.
     */
    var items: MutableList<ListItem> = mutableListOf()
        private set

    fun setItems(items: List<ListItem>) {
        // A copy is kept, so later changes to the caller's list don't reach the adapter without
        // another setItems.
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == DiaryLoaderItem.VIEW_TYPE) {
            return object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}
        }
        return DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_diary_day, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The loader row has nothing to bind; this check also skips a holder whose type doesn't
        // match its item.
        if (holder is DayViewHolder && item is DiaryDayItem) {
            holder.bind(item)
        }
    }

    inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val date: TextView = itemView.findViewById(R.id.diary_day_date)
        private val activities: TextView = itemView.findViewById(R.id.diary_day_activities)
        private val habits: View = itemView.findViewById(R.id.diary_day_habits)

        fun bind(item: DiaryDayItem) {
            // The pattern follows the device locale, e.g. "Monday 3 June" in English.
            date.text = item.day.toFormattedString(SimpleDateFormat("EEEE d MMMM", Locale.getDefault()))
            activities.text = if (item.activityNames.isEmpty()) {
                itemView.context.getString(R.string.diary_no_activities)
            } else {
                // The text gets the done count, the total count and the names joined by commas,
                // e.g. 1, 2 and "Run, Swim".
                itemView.context.getString(R.string.diary_day_activities, item.doneCount, item.activityNames.size, item.activityNames.joinToString(", "))
            }
            habits.visibility = if (item.habitsCompleted) View.VISIBLE else View.GONE
            // The listener is set on each bind, so a recycled row reports the item it shows now.
            itemView.setOnClickListener { listener.onDayClicked(item) }
        }
    }
}
