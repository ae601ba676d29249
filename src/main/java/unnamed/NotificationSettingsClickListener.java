/*
 * Click listener for a NotificationSettingsActivity that passes a current reminder setting to the
 * presenter's view. Both variants walk the same chain: the activity's presenter, its model, then
 * the model's ReminderNotificationController. They read one setting there and hand it to the view.
 * Variant 0 shows the workout reminder time as an hour and a minute, and variant 1 shows the
 * joined-event reminder setting as a whole. The model, controller and view must all be set, and
 * each missing one throws UninitializedPropertyAccessException.
 */
package unnamed;

import android.view.View;

import velrato.android.virtuagym.structure.presentation.screen.settings.notification.model.JoinedEventReminderSetting;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.model.NotificationSettingsModel;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.presenter.NotificationSettingsPresenter;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.view.NotificationSettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.view.NotificationSettingsView;
import app.reminder.notification.ReminderNotificationController;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingsClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    /**
     * Must be a NotificationSettingsActivity; both variants cast to it.
     */
    public final Object target;

    public NotificationSettingsClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                NotificationSettingsPresenter presenter = ((NotificationSettingsActivity) this.target).getPresenter();
                NotificationSettingsModel model = presenter.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                }
                ReminderNotificationController controller = model.reminderNotificationController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reminderNotificationController");
                }
                // The time is read from the controller on every click, not kept here, so a change
                // made since the screen opened is picked up.
                ReminderNotificationController.ReminderTime workoutReminderTime = controller.getWorkoutReminderTime();
                NotificationSettingsView settingsView = presenter.view;
                if (settingsView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                // Hour and minute go to the view as separate values, so a reminder at 7:30 arrives
                // as 7 and 30.
                settingsView.showWorkoutReminderTime(workoutReminderTime.hour, workoutReminderTime.minute);
                return;
            case 1:
                NotificationSettingsPresenter presenter2 = ((NotificationSettingsActivity) this.target).getPresenter();
                NotificationSettingsModel model2 = presenter2.model;
                if (model2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                }
                ReminderNotificationController controller2 = model2.reminderNotificationController;
                if (controller2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reminderNotificationController");
                }
                JoinedEventReminderSetting eventReminderSetting = controller2.getJoinedEventReminderSetting();
                NotificationSettingsView settingsView2 = presenter2.view;
                if (settingsView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                // The whole JoinedEventReminderSetting goes to the view, which decides how to
                // present it.
                settingsView2.showJoinedEventReminderSetting(eventReminderSetting);
                return;
            default:
                // Any other variant throws NullPointerException.
                throw null;
        }
    }
}
