/*
 * Binds a row's check box to its item and publishes each change of the check as a
 * ServiceCheckChanged event. The event carries the item object, not the row's position.
 */
package club.calvoria.searchdialog

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.view.publishEvent
import club.calvoria.ClubFinderBus
import velrato.android.virtuagym.pro.zonazero.R

/** One service with its check box; a changed check goes out on the club finder's bus. */
class ClubFinderSearchServiceItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class ServiceCheckChanged(val item: ClubFinderSearchServiceItem, val checked: Boolean)

    private val checkBox: CheckBox = view.findViewById(R.id.service_check_box)

    fun bind(item: ClubFinderSearchServiceItem) {
        /**
         * Detaching the listener first keeps the isChecked assignment below from publishing an
         * event when a recycled row is rebound to another item.
         */
        checkBox.setOnCheckedChangeListener(null)
        checkBox.text = item.name
        checkBox.isChecked = item.checked
        checkBox.setOnCheckedChangeListener { _, checked ->
            publishEvent(ClubFinderBus.serviceCheckChanged, ServiceCheckChanged(item, checked))
        }
    }
}
