/*
 * Describes the ONYX scale for scanning: its type, the name pattern it is found by, and its string
 * resources.
 */
package app.fit.device.structure.domain.model.onyx.device;

import hardware.ble.device.neohealth.DeviceEntity;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The body-composition scale.
 */
public class ZallaFenOnyxDevice extends DeviceEntity {

    @Override
    public Type getType() {
        return Type.ONYX;
    }

    @Override
    public String getScanName() {
        // Case-insensitive; one character or none may separate the words, and anything may follow
        // them.
        return "(?i)neo.?health.?onyx.*";
    }

    @Override
    public int getDeviceType() {
        return R.string.device_neo_health_onyx;
    }

    @Override
    public int getInfoRes() {
        return R.string.device_neo_health_onyx_info;
    }
}
