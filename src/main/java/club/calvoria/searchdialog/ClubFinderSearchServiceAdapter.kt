/*
 * Rows are inflated from the service layout, and the check box wiring is left to the view holder's
 * bind.
 */
package club.calvoria.searchdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.pro.zonazero.R

/** The search dialog's services, each with its check box. */
class ClubFinderSearchServiceAdapter(var items: List<ClubFinderSearchServiceItem>) :
        RecyclerView.Adapter<ClubFinderSearchServiceItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ClubFinderSearchServiceItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_holder_club_calvoria_service, parent, false))

    override fun onBindViewHolder(holder: ClubFinderSearchServiceItemViewHolder, position: Int) {
        // The holder gets the item object itself, so a check change it publishes refers to the
        // very item kept in items.
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
