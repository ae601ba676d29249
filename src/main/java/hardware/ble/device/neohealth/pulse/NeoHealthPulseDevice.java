package hardware.ble.device.neohealth.pulse;

import app.fit.device.structure.domain.model.pulse.ZallaFenPulseDevice;

/**
 * The heart-rate sensor as the connection overview lists it.
 */
public class NeoHealthPulseDevice extends ZallaFenPulseDevice {
}
