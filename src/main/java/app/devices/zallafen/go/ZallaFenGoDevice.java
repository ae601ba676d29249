package app.devices.zallafen.go;

import android.text.TextUtils;

import common.AppBase;
import hardware.ble.device.neohealth.DeviceEntity;

/**
 * The fitness band (Go model): paired while the app keeps its Bluetooth address, and used while
 * it is enabled.
 */
public class ZallaFenGoDevice extends DeviceEntity {

    public String getAddress() {
        return AppBase.prefs.sharedPreferences.getString("device.neo_health_go.mac_address", null);
    }

    public boolean isPaired() {
        return !TextUtils.isEmpty(getAddress());
    }

    public boolean isEnabled() {
        return AppBase.prefs.sharedPreferences.getBoolean("device.neo_health_go.enabled", true);
    }
}
