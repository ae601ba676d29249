package app.zallafen.onyx.bus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.android.common.settings.AppSettings;
import app.fit.device.structure.domain.model.onyx.measurement.OnyxMeasurement;
import app.zallafen.onyx.ZallaFenOnyxNewMeasurement;

/**
 * Stand-in for the Onyx Bluetooth body scale (a device, which can't be had here): the scale counts
 * as enabled once one was paired (its address stored by the device connect screen), and it
 * measures the body metrics it names. A measurement is the values that its caller gives it, handed
 * on over the measurement bus as the scale would send them.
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

    /** Hands on a measurement: the given values, by measurement key. */
    public void measure(Map<String, Float> values) {
        OnyxMeasurement measurement = new OnyxMeasurement();
        measurement.values.putAll(values);
        ZallaFenOnyxMeasurementBus.bus.onNext(new ZallaFenOnyxNewMeasurement(measurement));
    }
}
