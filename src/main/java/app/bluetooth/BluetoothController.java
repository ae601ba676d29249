package app.bluetooth;

/**
 * Tells whether Bluetooth is on. Minimal version: the home screen only holds it.
 */
public class BluetoothController {
}
