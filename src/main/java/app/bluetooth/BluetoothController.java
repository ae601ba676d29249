package app.bluetooth;

import android.bluetooth.BluetoothAdapter;

/**
 * Tells whether Bluetooth is on.
 */
public class BluetoothController {

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
