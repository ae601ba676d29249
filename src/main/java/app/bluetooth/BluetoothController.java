package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Tells whether Bluetooth is on, and runs the BLE scans that find the user's devices.
 */
@SuppressLint("MissingPermission")
public class BluetoothController {

    private final List<ScanCallback> scans = new ArrayList<>();

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Whether a scan can run now: Bluetooth's state when subscribed. */
    public Observable<Boolean> scanResults() {
        return Observable.fromCallable(this::isBluetoothEnabled);
    }

    public void requestEnable(Context context) {
        context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    /** Scans for BLE devices; each one found goes to the callback. */
    public void scanForDevices(ScanCallback callback) {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            scanner.startScan(callback);
            scans.add(callback);
        }
    }

    public void cancelScanForDevices(ScanCallback callback) {
        if (scans.remove(callback) && isBluetoothEnabled()) {
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(callback);
        }
    }

    /** Lets go of the radio: stops the scans still running. */
    public void disconnect() {
        for (ScanCallback callback : new ArrayList<>(scans)) {
            cancelScanForDevices(callback);
        }
    }
}
