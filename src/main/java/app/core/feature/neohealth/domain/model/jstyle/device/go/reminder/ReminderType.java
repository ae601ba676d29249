package app.core.feature.neohealth.domain.model.jstyle.device.go.reminder;

/**
 * What a reminder on the band is about.
 */
public enum ReminderType {
    CALL, WHATSAPP
}
