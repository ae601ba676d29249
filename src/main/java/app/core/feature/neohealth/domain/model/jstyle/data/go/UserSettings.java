package app.core.feature.neohealth.domain.model.jstyle.data.go;

import app.devices.zallafen.go.ZallaFenGoDevice;
import common.AppBase;

/**
 * The user's band (Go): whether one is linked, and whether it shows reminders at all.
 */
public class UserSettings {

    public final ZallaFenGoDevice device = new ZallaFenGoDevice();

    public boolean isDeviceLinked() {
        return device.isPaired();
    }

    public boolean isReminderEnabled() {
        return AppBase.prefs.sharedPreferences.getBoolean("device.neo_health_go.reminder_enabled", true);
    }
}
