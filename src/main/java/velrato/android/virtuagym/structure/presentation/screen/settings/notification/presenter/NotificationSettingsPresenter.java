package velrato.android.virtuagym.structure.presentation.screen.settings.notification.presenter;

import app.reminder.notification.ReminderNotificationController;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.model.JoinedEventReminderSetting;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.model.NotificationSettingsModel;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.view.NotificationSettingsView;

/**
 * Shows the stored reminder settings and stores the ones the user picks.
 */
public final class NotificationSettingsPresenter {
    public NotificationSettingsModel model;
    public NotificationSettingsView view;

    public void start() {
        ReminderNotificationController controller = model.reminderNotificationController;
        ReminderNotificationController.ReminderTime time = controller.getWorkoutReminderTime();
        view.showSettings(time.hour, time.minute, controller.getJoinedEventReminderSetting());
    }

    public void onWorkoutReminderTimeSet(int hourOfDay, int minute) {
        model.setWorkoutReminderTime(hourOfDay, minute);
        start();
    }

    public void onJoinedEventReminderSettingSet(JoinedEventReminderSetting setting) {
        model.setJoinedEventReminderSetting(setting);
        start();
    }
}
