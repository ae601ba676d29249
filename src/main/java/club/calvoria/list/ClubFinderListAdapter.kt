/*
 * The adapter only reads items. Rows are inflated from one layout and bound by position, and each
 * bind replaces the row's click listener, so a tap carries the club that row shows at that moment
 * rather than one it showed before recycling.
 */
package club.calvoria.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.view.publishEvent
import club.calvoria.ClubFinderBus
import velrato.android.common.structure.data.api.club.ClubSearchResponse
import velrato.android.virtuagym.pro.zonazero.R

/** The clubs found, each with its name and city; a tapped one goes out on the bus. */
class ClubFinderListAdapter : RecyclerView.Adapter<ClubFinderListAdapter.ClubViewHolder>() {

    /**
     * Assigning a new list notifies nothing by itself, so whoever sets it must also tell the
     * adapter that the data changed, or the rows keep showing the old clubs.
     */
    var items: List<ClubSearchResponse.FoundClub> = emptyList()

    class ClubViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.club_name)
        val city: TextView = view.findViewById(R.id.club_city)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ClubViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_holder_club_calvoria_item, parent, false))

    override fun onBindViewHolder(holder: ClubViewHolder, position: Int) {
        val club = items[position]
        holder.name.text = club.name
        holder.city.text = club.city
        holder.itemView.setOnClickListener { publishEvent(ClubFinderBus.clubListItemClicked, ClubFinderListItemClicked(club)) }
    }

    override fun getItemCount() = items.size
}
