/*
 * Draws each challenge grid row. The holder is an empty wrapper around the inflated layout, so
 * each bind looks up the name view again, sets the challenge's name, and sets a click listener
 * that sends that challenge to the overview bus's item-clicks subject.
 */
package app.challenge.overview.grid

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.challenge.grid.ChallengeGridItem
import app.challenge.overview.ChallengeOverviewBus
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Draws a challenge of the grid with its name; a tap posts the challenge on the overview bus.
 */
class ChallengeGridItemDelegate : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_challenge_grid, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Throws ClassCastException for any ListItem that is not a ChallengeGridItem.
        val challenge = (item as ChallengeGridItem).challenge
        holder.itemView.findViewById<TextView>(R.id.name)!!.text = challenge.name
        // Setting the listener on every bind replaces the listener of a recycled row, so a tap
        // posts the challenge that was bound last.
        holder.itemView.setOnClickListener { ChallengeOverviewBus.itemClicksSubject.onNext(challenge) }
    }
}
