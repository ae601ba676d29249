package hardware.ble.device.neohealth;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * A Bluetooth device the user can connect: its model, the name pattern it is found by in a scan,
 * and what the app keeps of it (the address it was paired at, whether it is enabled).
 */
public abstract class DeviceEntity implements Serializable {

    /** The models, in the order the connect presenter keeps their settings by. */
    public enum Type { ONE, GO, ONYX, PULSE }

    public abstract Type getType();

    /** The regular expression a scanned device's whole name must match. */
    public abstract String getScanName();

    /** The model's name. */
    public abstract int getDeviceType();

    /** What the model does, shown from its row. */
    public abstract int getInfoRes();

    public CharSequence getInfo() {
        return AppBase.instance.getText(getInfoRes());
    }

    /** The start of the model's keys in the app's settings, e.g. "device.neo_health_one". */
    public String getSettingsKey() {
        return "device.neo_health_" + getType().name().toLowerCase(Locale.ENGLISH);
    }

    public String getAddress() {
        return AppBase.prefs.sharedPreferences.getString(getSettingsKey() + ".mac_address", null);
    }

    public boolean isPaired() {
        return !TextUtils.isEmpty(getAddress());
    }

    public boolean isEnabled() {
        return AppBase.prefs.sharedPreferences.getBoolean(getSettingsKey() + ".enabled", true);
    }

    public int getStatusRes() {
        return isPaired() ? R.string.device_connected : R.string.device_not_connected;
    }

    /** A paired device counts as connected: the radio link itself is the device's (left to the BLE stack). */
    public boolean isConnected() {
        return isPaired();
    }
}
