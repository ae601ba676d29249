/*
 * Describes the PULSE sensor for scanning: its type, the name pattern it is found by, and its
 * string resources.
 */
package app.fit.device.structure.domain.model.pulse;

import hardware.ble.device.neohealth.DeviceEntity;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The heart-rate sensor.
 */
public class ZallaFenPulseDevice extends DeviceEntity {

    @Override
    public Type getType() {
        return Type.PULSE;
    }

    @Override
    public String getScanName() {
        // Case-insensitive; the words may be joined or split by one character, with any suffix
        // after them.
        return "(?i)neo.?health.?pulse.*";
    }

    @Override
    public int getDeviceType() {
        return R.string.device_neo_health_pulse;
    }

    @Override
    public int getInfoRes() {
        return R.string.device_neo_health_pulse_info;
    }
}
