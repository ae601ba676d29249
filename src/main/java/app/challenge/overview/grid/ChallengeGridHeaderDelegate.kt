/*
 * Draws a header row of the challenge grid: it creates a plain holder for the header layout and,
 * on bind, shows the header item's title.
 */
package app.challenge.overview.grid

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Draws a header of the challenge grid (joined, other) as its title.
 */
class ChallengeGridHeaderDelegate : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_grid_header, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // The item must be a ChallengeGridHeaderItem or the cast throws, and the !! throws if the
        // layout has no title view.
        holder.itemView.findViewById<TextView>(R.id.title)!!.text = (item as ChallengeGridHeaderItem).title
    }
}
