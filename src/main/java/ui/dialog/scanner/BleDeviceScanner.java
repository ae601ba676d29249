package ui.dialog.scanner;

import app.bluetooth.scanner.BleDeviceScannerResultsAdapter;

/**
 * The BLE device scanner, as its users name its callback.
 */
public interface BleDeviceScanner {

    /** Gets the device picked from the scan's results. */
    interface OnDeviceSelectedListener extends BleDeviceScannerResultsAdapter.Listener {
    }
}
