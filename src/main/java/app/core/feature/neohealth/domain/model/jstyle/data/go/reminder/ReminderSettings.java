package app.core.feature.neohealth.domain.model.jstyle.data.go.reminder;

import common.AppBase;

/**
 * Which of the phone's events the band (Go) shows: incoming calls, WhatsApp messages.
 */
public class ReminderSettings {

    public boolean isCallReminderEnabled() {
        return AppBase.prefs.sharedPreferences.getBoolean("device.neo_health_go.call_reminder", false);
    }

    public boolean isWhatsAppReminderEnabled() {
        return AppBase.prefs.sharedPreferences.getBoolean("device.neo_health_go.whatsapp_reminder", false);
    }
}
