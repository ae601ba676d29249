/*
 * Fills the scanner dialog's device list. Each row shows a found device's name and address, and a
 * tap on a row passes that row's device to the listener.
 */
package app.bluetooth.scanner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The scanner dialog's list of found devices, each row its name and address; a tapped row is the
 * device picked.
 */
class BleDeviceScannerResultsAdapter(
        context: Context,
        private val layoutResId: Int,
        items: List<DeviceItem>,
        private val listener: Listener
) : ArrayAdapter<DeviceItem>(context, layoutResId, items) {

    /**
     * Receives the device of the row the user tapped.
     */
    interface Listener {
        fun onDeviceSelected(item: DeviceItem)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as it is, and a new one is inflated only when none is offered.
        // It is not attached to the parent, because the list attaches it.
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutResId, parent, false)
        val item = getItem(position)!!
        view.findViewById<TextView>(R.id.device_name).text = item.name
        view.findViewById<TextView>(R.id.device_address).text = item.macAddress
        // Setting the listener on every bind replaces the one from the row's earlier use, so a
        // recycled row reports the device it now shows.
        view.setOnClickListener { listener.onDeviceSelected(item) }
        return view
    }
}
