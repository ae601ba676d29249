package app.devices.zallafen.one;

import core.base.data.integration.device.ActivitySourceProvider;
import hardware.ble.device.neohealth.DeviceEntity;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The fitness band (One model): paired while the app keeps its Bluetooth address, and used while
 * it is enabled; the activities it tracks come from it.
 */
public class ZallaFenOneDevice extends DeviceEntity implements ActivitySourceProvider {

    @Override
    public Type getType() {
        return Type.ONE;
    }

    @Override
    public String getScanName() {
        return "(?i)neo.?health.?one.*";
    }

    @Override
    public int getDeviceType() {
        return R.string.device_neo_health_one;
    }

    @Override
    public int getInfoRes() {
        return R.string.device_neo_health_one_info;
    }

    @Override
    public String[] getActivitySources() {
        return new String[]{"neo_health_one"};
    }
}
