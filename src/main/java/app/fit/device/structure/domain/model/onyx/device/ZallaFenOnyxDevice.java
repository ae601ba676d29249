package app.fit.device.structure.domain.model.onyx.device;

import hardware.ble.device.neohealth.DeviceEntity;

/**
 * The body-composition scale.
 */
public class ZallaFenOnyxDevice extends DeviceEntity {
}
