/*
 * onCreate wires everything by hand: a new presenter gets a new model, the model gets the
 * controller from the application component, and the presenter gets this activity as its view. The
 * two reminder rows get a NotificationSettingsClickListener with variant 0 or 1. start fills the
 * reminder rows from stored values at once, while loadPushSettings fills the push rows once the
 * server answers.
 */
package velrato.android.virtuagym.structure.presentation.screen.settings.notification.view;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.activity.cardio.data.ComponentProvider;
import app.notifications.settings.PushSettings;
import unnamed.NotificationSettingsClickListener;
import velrato.android.virtuagym.injection.component.ApplicationComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.model.JoinedEventReminderSetting;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.model.NotificationSettingsModel;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.model.ReminderInAdvance;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.presenter.NotificationSettingsPresenter;

/**
 * The notification settings: the workout reminder time and how long before a joined class its
 * reminder comes (a row opens its picker; a picked value is stored and the alarms set again), and
 * the user's push settings, one switch a push type.
 */
public final class NotificationSettingsActivity extends AppCompatActivity implements NotificationSettingsView {
    private NotificationSettingsPresenter presenter;

    public NotificationSettingsPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        // The application context's component must be an ApplicationComponent, or the cast throws.
        ApplicationComponent component = (ApplicationComponent) ComponentProvider.getComponent(getApplicationContext());
        presenter = new NotificationSettingsPresenter();
        presenter.model = new NotificationSettingsModel();
        presenter.model.reminderNotificationController = component.getReminderNotificationController();
        presenter.view = this;
        findViewById(R.id.workout_reminder_time).setOnClickListener(new NotificationSettingsClickListener(0, this));
        findViewById(R.id.joined_event_reminder).setOnClickListener(new NotificationSettingsClickListener(1, this));
        presenter.start();
        presenter.loadPushSettings();
    }

    @Override
    protected void onDestroy() {
        // Cleared before the activity goes away, so a push load or update still running no longer
        // calls back into it.
        presenter.subscriptions.clear();
        super.onDestroy();
    }

    @Override
    public void showPushSettings(PushSettings settings) {
        LinearLayout rows = findViewById(R.id.push_settings);
        String[] titles = getResources().getStringArray(R.array.push_setting_titles);
        // Removed first so a second call rebuilds the rows instead of adding a second set.
        rows.removeAllViews();
        for (PushSettings.PushType type : PushSettings.PushType.values()) {
            // the avatar's type is kept with the push settings but is no push
            if (type == PushSettings.PushType.AVATAR_TYPE) {
                continue;
            }
            CheckBox row = new CheckBox(this);
            // Titles are indexed by the enum ordinal, with the skipped AVATAR_TYPE still counted,
            // so the array needs one entry per constant in enum order; too few entries throws
            // ArrayIndexOutOfBoundsException.
            row.setText(titles[type.ordinal()]);
            // Any non-zero value counts as on, for example 1 or 2.
            row.setChecked(settings.getValue(type) != 0);
            // The listener is set after setChecked, so filling the row sends no change to the
            // server.
            row.setOnCheckedChangeListener((button, checked) -> presenter.onPushSettingChanged(type, checked));
            rows.addView(row);
        }
    }

    @Override
    public void showPushSettingsError() {
        Toast.makeText(this, R.string.push_settings_error, Toast.LENGTH_LONG).show();
    }

    /**
     * The time is a two-digit hour and minute, so 7 and 5 give 07:05. The setting is cast to
     * ReminderInAdvance and its ordinal picks the option text, so the options array must follow
     * the enum order; any other JoinedEventReminderSetting type throws ClassCastException.
     */
    @Override
    public void showSettings(int hourOfDay, int minute, JoinedEventReminderSetting setting) {
        ((TextView) findViewById(R.id.workout_reminder_time)).setText(getString(R.string.settings_workout_reminder_time, String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute)));
        ((TextView) findViewById(R.id.joined_event_reminder)).setText(getString(R.string.settings_joined_event_reminder_value, getResources().getStringArray(R.array.joined_event_reminder_options)[((ReminderInAdvance) setting).ordinal()]));
    }

    @Override
    public void showWorkoutReminderTime(int hourOfDay, int minute) {
        // A 24-hour picker opened on the given time; the picked time goes to the presenter, which
        // stores it and refreshes the row.
        new TimePickerDialog(this, (picker, hour, min) -> presenter.onWorkoutReminderTimeSet(hour, min), hourOfDay, minute, true).show();
    }

    @Override
    public void showJoinedEventReminderSetting(JoinedEventReminderSetting setting) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.settings_joined_event_reminder)
                .setSingleChoiceItems(R.array.joined_event_reminder_options, ((ReminderInAdvance) setting).ordinal(), (dialog, which) -> {
                    dialog.dismiss();
                    // which is the tapped position, mapped back to the enum by the same order as
                    // the options array; the dialog is already dismissed.
                    presenter.onJoinedEventReminderSettingSet(ReminderInAdvance.values()[which]);
                })
                .show();
    }
}
