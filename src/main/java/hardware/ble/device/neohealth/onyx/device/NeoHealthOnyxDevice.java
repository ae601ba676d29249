package hardware.ble.device.neohealth.onyx.device;

import app.fit.device.structure.domain.model.onyx.device.ZallaFenOnyxDevice;

/**
 * The body-composition scale as the connection overview lists it.
 */
public class NeoHealthOnyxDevice extends ZallaFenOnyxDevice {
}
