/*
 * Push settings go through a UserSettingsRequester with its own ApiClient, and the response is
 * mapped to PushSettings. Reminder settings are written to AppBase.prefs first, and then the
 * controller is asked to schedule again. reminderNotificationController is null until the caller
 * sets it, so the two reminder setters need it assigned beforehand.
 */
package velrato.android.virtuagym.structure.presentation.screen.settings.notification.model;

import app.android.common.structure.data.api.ApiClient;
import app.notifications.settings.PushSettings;
import app.notifications.settings.PushSettingsMapper;
import app.reminder.notification.ReminderNotificationController;
import common.AppBase;
import rx.Single;
import velrato.android.common.structure.domain.api.usersettings.requester.UserSettingsRequester;

/**
 * Stores the reminder settings where ReminderNotificationController reads them, and has the
 * controller set the alarms again; loads the user's push settings from the server and sends a
 * changed one back.
 */
public final class NotificationSettingsModel {
    public ReminderNotificationController reminderNotificationController;
    public UserSettingsRequester userSettingsRequester = new UserSettingsRequester();
    public PushSettingsMapper pushSettingsMapper = new PushSettingsMapper();

    public NotificationSettingsModel() {
        userSettingsRequester.mApiClient = new ApiClient();
    }

    public Single<PushSettings> loadPushSettings() {
        return userSettingsRequester.get().map(pushSettingsMapper::mapToSettings);
    }

    public Single<?> setPushSetting(PushSettings.PushType type, int value) {
        // The push type's toString text is the setting name, and the value is sent as the int
        // given, which the presenter makes 1 or 0.
        return userSettingsRequester.put(type.toString(), value);
    }

    public void setWorkoutReminderTime(int hourOfDay, int minute) {
        AppBase.prefs.putInt("usersettings.reminder.workout.hourofday", hourOfDay);
        AppBase.prefs.putInt("usersettings.reminder.workout.minute", minute);
        reminderNotificationController.scheduleWorkoutReminders();
    }

    public void setJoinedEventReminderSetting(JoinedEventReminderSetting setting) {
        AppBase.prefs.sharedPreferences.edit().putLong("usersettings.reminder.joined_events.seconds_in_advance", setting.getTimeInSeconds()).apply();
        // Both handlers are empty: the scheduling runs with no one waiting on it, and its result
        // and any error are dropped.
        reminderNotificationController.scheduleUpcomingBookedEventReminder(null).subscribe(code -> { }, error -> { });
    }
}
