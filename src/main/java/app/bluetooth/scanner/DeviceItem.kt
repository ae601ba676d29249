package app.bluetooth.scanner

/**
 * A device found in a scan: its advertised name and its Bluetooth address.
 */
class DeviceItem(@JvmField val name: String, @JvmField val macAddress: String)
