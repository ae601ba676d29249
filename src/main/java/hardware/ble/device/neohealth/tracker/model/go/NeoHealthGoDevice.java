package hardware.ble.device.neohealth.tracker.model.go;

import app.devices.zallafen.go.ZallaFenGoDevice;

/**
 * The fitness band (Go model) as the connection overview lists it.
 */
public class NeoHealthGoDevice extends ZallaFenGoDevice {
}
