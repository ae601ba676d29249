/*
 * Two row drawers for the leaderboard list: one for the filter row and one for each ranked member.
 * Both inflate the same layout and write one line of text into its title view. Each bind casts the
 * item it is given back to its own model class.
 */
package app.challenge.leaderboard.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.challenge.leaderboard.model.LeaderboardFilter
import app.challenge.leaderboard.model.RankedUser
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.pro.zonazero.R

/** The filter row: the selected option. */
class LeaderboardFilterDelegate : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_grid_header, parent, false)
        // The row only needs its itemView, so a bare anonymous holder is enough.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // The cast throws ClassCastException if an item of another type is routed here.
        val filter = item as LeaderboardFilter
        // Shows the option's technical name, for example "everyone".
        holder.itemView.findViewById<TextView>(R.id.title)!!.text = filter.selectedOption.technicalName
    }
}

/** A ranked member: rank, name and progress since the start. */
class LeaderboardUserDelegate : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_grid_header, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val user = item as RankedUser
        // For ranking 3, no display name, difSinceStart "12" and unit "km", the text is "3.   12
        // km". The null name becomes empty and leaves the spaces around it.
        holder.itemView.findViewById<TextView>(R.id.title)!!.text =
            "${user.ranking}. ${user.displayName ?: ""}  ${user.difSinceStart} ${user.unit}"
    }
}
