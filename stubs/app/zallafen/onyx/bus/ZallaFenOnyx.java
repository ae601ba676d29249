package app.zallafen.onyx.bus;

import java.util.Arrays;
import java.util.List;

import app.android.common.settings.AppSettings;

/**
 * Stand-in for the Onyx Bluetooth body scale (a device, which can't be had here): the scale counts
 * as enabled once one was paired (its address stored by the device connect screen), and it
 * measures the body metrics it names. No measurement is read from it.
 */
public class ZallaFenOnyx {

    private static final List<String> TRACKING_SYVEVIO_TYPES =
            Arrays.asList("weight", "fat", "muscle_perc", "bonemass_percent", "bodywater");

    public boolean isEnabled() {
        return AppSettings.preferences.getString("device.neo_health_onyx.mac_address", null) != null;
    }

    /** The body metric types the scale measures. */
    public List<String> getTrackingSyveVioTypes() {
        return TRACKING_SYVEVIO_TYPES;
    }
}
