package velrato.android.features.zallafen.domain.model.pulse;

import android.text.TextUtils;

import common.AppBase;

/**
 * The heart-rate sensor (Pulse): paired while the app keeps its Bluetooth address.
 */
public class ZallaFenPulse {

    public boolean isPaired() {
        return !TextUtils.isEmpty(AppBase.prefs.sharedPreferences.getString("device.neo_health_pulse.mac_address", null));
    }
}
