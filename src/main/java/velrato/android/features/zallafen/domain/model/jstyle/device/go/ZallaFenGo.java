package velrato.android.features.zallafen.domain.model.jstyle.device.go;

import android.text.TextUtils;

import common.AppBase;

/**
 * The activity band (Go): paired while the app keeps its Bluetooth address.
 */
public class ZallaFenGo {

    public boolean isPaired() {
        return !TextUtils.isEmpty(AppBase.prefs.sharedPreferences.getString("device.neo_health_go.mac_address", null));
    }
}
