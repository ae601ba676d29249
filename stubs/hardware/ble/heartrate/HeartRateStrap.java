package hardware.ble.heartrate;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for a BLE heart-rate strap (a device): the strap at a Bluetooth address hands the
 * heart rates put into it to the app's connection, while one is connected.
 */
public final class HeartRateStrap {
    private static final Map<String, HeartRateStrap> STRAPS = new HashMap<>();

    public interface Listener {
        void onHeartRate(int beatsPerMinute);
    }

    private Listener listener;

    public static synchronized HeartRateStrap at(String address) {
        HeartRateStrap strap = STRAPS.get(address);
        if (strap == null) {
            strap = new HeartRateStrap();
            STRAPS.put(address, strap);
        }
        return strap;
    }

    public void connect(Listener listener) {
        this.listener = listener;
    }

    public void disconnect() {
        listener = null;
    }

    /** The strap measures a heart rate. */
    public void put(int beatsPerMinute) {
        if (listener != null) {
            listener.onHeartRate(beatsPerMinute);
        }
    }
}
