/*
 * The activity assigns model and view before calling start. start reads the current values back
 * from the model's ReminderNotificationController, so each setter stores through the model and
 * then calls start to refresh the rows from what was stored. Both push calls add their
 * subscription to subscriptions, which the activity clears when it is destroyed.
 */
package velrato.android.virtuagym.structure.presentation.screen.settings.notification.presenter;

import app.notifications.settings.PushSettings;
import app.reminder.notification.ReminderNotificationController;
import app.ui.view.ViewExtensionsKt;
import rx.subscriptions.CompositeSubscription;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.model.JoinedEventReminderSetting;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.model.NotificationSettingsModel;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.view.NotificationSettingsView;

/**
 * Shows the stored reminder settings and stores the ones the user picks; shows the user's push
 * settings from the server and sends one the user switches (1 on, 0 off).
 */
public final class NotificationSettingsPresenter {
    public NotificationSettingsModel model;
    public NotificationSettingsView view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public void loadPushSettings() {
        subscriptions.add(ViewExtensionsKt.runOnBackgroundReturnOnMain(model.loadPushSettings())
                .subscribe(settings -> view.showPushSettings(settings), error -> view.showPushSettingsError()));
    }

    public void onPushSettingChanged(PushSettings.PushType type, boolean enabled) {
        // Success is ignored; on failure the checkbox keeps the state the user set and only the
        // error is shown, so screen and server can differ until the next load.
        subscriptions.add(ViewExtensionsKt.runOnBackgroundReturnOnMain(model.setPushSetting(type, enabled ? 1 : 0))
                .subscribe(response -> { }, error -> view.showPushSettingsError()));
    }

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
