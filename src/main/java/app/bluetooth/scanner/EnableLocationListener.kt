package app.bluetooth.scanner

import android.app.Dialog
import app.location.bus.LocationSettingsController
import app.ui.dialog.TwoButtonDialog

/**
 * Answers the location question of the scanner dialog: a scan finds nothing while location is off,
 * so the scanner closes either way, after opening the location settings when the user agrees.
 */
class EnableLocationListener(private val scannerDialog: BleDeviceScannerDialog) : TwoButtonDialog.TwoButtonListener {

    override fun onPositiveClick(dialog: Dialog) {
        LocationSettingsController(scannerDialog.context).openLocationSettings()
        dialog.dismiss()
        scannerDialog.cancel()
    }

    override fun onNegativeClick(dialog: Dialog) {
        dialog.dismiss()
        scannerDialog.cancel()
    }
}
