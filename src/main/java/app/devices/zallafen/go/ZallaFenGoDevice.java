package app.devices.zallafen.go;

import hardware.ble.device.neohealth.DeviceEntity;

/**
 * The fitness band (Go model).
 */
public class ZallaFenGoDevice extends DeviceEntity {
}
