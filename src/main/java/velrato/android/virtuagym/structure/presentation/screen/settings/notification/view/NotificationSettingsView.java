package velrato.android.virtuagym.structure.presentation.screen.settings.notification.view;

import app.notifications.settings.PushSettings;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.model.JoinedEventReminderSetting;

/**
 * The notification settings screen as its presenter and click handlers use it.
 */
public interface NotificationSettingsView {
    /** Opens the time picker on the given workout reminder time. */
    void showWorkoutReminderTime(int hourOfDay, int minute);

    /** Opens the choice of joined-event reminder on the given setting. */
    void showJoinedEventReminderSetting(JoinedEventReminderSetting setting);

    /** Shows the stored values in the screen's rows. */
    void showSettings(int hourOfDay, int minute, JoinedEventReminderSetting setting);

    /** Shows each push type with its switch as the settings give it. */
    void showPushSettings(PushSettings settings);

    /** The push settings could not be loaded or sent. */
    void showPushSettingsError();
}
