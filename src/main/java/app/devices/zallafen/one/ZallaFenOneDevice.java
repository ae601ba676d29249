package app.devices.zallafen.one;

import hardware.ble.device.neohealth.DeviceEntity;

/**
 * The fitness band (One model).
 */
public class ZallaFenOneDevice extends DeviceEntity {
}
