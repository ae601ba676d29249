package app.bluetooth.scanner

/**
 * Starts the dialog's scan once Bluetooth is on; while it is off, asks the user to turn it on.
 */
class BluetoothStateAction(private val dialog: BleDeviceScannerDialog) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        if (enabled) {
            dialog.scanForDevices()
        } else {
            dialog.bluetoothController.requestEnable(dialog.context)
        }
    }
}
