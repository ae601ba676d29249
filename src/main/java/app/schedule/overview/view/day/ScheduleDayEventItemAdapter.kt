/*
 * A ListAdapter over ScheduleEvent that diffs updates with DIFF. Each row is inflated from
 * item_schedule_event and shows the event's start time and name. A tap on a row hands its event to
 * the listener, or does nothing when the listener is null.
 */
package app.schedule.overview.view.day

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent

/**
 * The day's events in the schedule list: start time and name; a tap hands the event to the listener.
 */
class ScheduleDayEventItemAdapter(private val listener: ScheduleDayFragment.OnEventItemClickedListener?) :
    ListAdapter<ScheduleEvent, ScheduleDayEventItemAdapter.EventViewHolder>(DIFF) {

    class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation throw at once if the layout lacks either view, rather than
         * failing later on bind.
         */
        val time: TextView = view.findViewById<TextView>(R.id.event_time)!!
        val name: TextView = view.findViewById<TextView>(R.id.event_name)!!
    }

    /**
     * Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        return EventViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_event, parent, false))
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val event = getItem(position)
        // 24-hour time in the default locale: an event starting at 9:05 in the evening shows
        // "21:05".
        holder.time.text = event.startTime.toFormattedString(SimpleDateFormat("HH:mm", Locale.getDefault()))
        holder.name.text = event.name
        // Each bind sets a new click listener that captures this row's event, so a reused holder
        // reports the event it shows now.
        holder.itemView.setOnClickListener { listener?.onEventItemClicked(event) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ScheduleEvent>() {
            // Rows match by eventId; a matched row is rebound only if its name or start millis
            // differ, so changes to other fields don't show until a full rebind.
            override fun areItemsTheSame(oldItem: ScheduleEvent, newItem: ScheduleEvent) = oldItem.eventId == newItem.eventId
            override fun areContentsTheSame(oldItem: ScheduleEvent, newItem: ScheduleEvent) =
                oldItem.name == newItem.name && oldItem.startTime.getMillis() == newItem.startTime.getMillis()
        }
    }
}
