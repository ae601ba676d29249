package app.fit.device.structure.domain.model.pulse;

import hardware.ble.device.neohealth.DeviceEntity;

/**
 * The heart-rate sensor.
 */
public class ZallaFenPulseDevice extends DeviceEntity {
}
