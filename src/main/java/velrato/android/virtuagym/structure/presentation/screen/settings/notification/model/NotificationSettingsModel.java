package velrato.android.virtuagym.structure.presentation.screen.settings.notification.model;

import app.reminder.notification.ReminderNotificationController;
import common.AppBase;

/**
 * Stores the reminder settings where ReminderNotificationController reads them, and has the
 * controller set the alarms again.
 */
public final class NotificationSettingsModel {
    public ReminderNotificationController reminderNotificationController;

    public void setWorkoutReminderTime(int hourOfDay, int minute) {
        AppBase.prefs.putInt("usersettings.reminder.workout.hourofday", hourOfDay);
        AppBase.prefs.putInt("usersettings.reminder.workout.minute", minute);
        reminderNotificationController.scheduleWorkoutReminders();
    }

    public void setJoinedEventReminderSetting(JoinedEventReminderSetting setting) {
        AppBase.prefs.sharedPreferences.edit().putLong("usersettings.reminder.joined_events.seconds_in_advance", setting.getTimeInSeconds()).apply();
        reminderNotificationController.scheduleUpcomingBookedEventReminder(null).subscribe(code -> { }, error -> { });
    }
}
