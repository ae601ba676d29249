/*
 * Walks from SettingsActivity to NotificationSettingsActivity by building the screen from the
 * intent the settings click starts. The first test picks 7:30 in the workout reminder's
 * TimePickerDialog and checks the two stored preferences, the label and the next alarm on the
 * AlarmManager. The second runs a local BackendServer with user settings endpoints, waits for the
 * push rows to load, unchecks the third row and then reopens the screen until the server's value
 * reads back as off. Both tests store a basic-auth type and user id 7 with commit before any
 * screen is built.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.UserSettingsEndpoints;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.settings.main.view.SettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.view.NotificationSettingsActivity;
import static testsupport.Waits.waitFor;

/**
 * From the settings screen the notification settings open; a workout reminder time picked there
 * is stored and the daily alarm set for it; the push settings show the server's values, and a
 * switched one is sent there.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void aPickedWorkoutReminderTimeIsStoredAndScheduled() {
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_notifications).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The click must start exactly NotificationSettingsActivity, and that intent is used to
        // build the screen.
        assertEquals(NotificationSettingsActivity.class.getName(), next.getComponent().getClassName());
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class, next).setup().get();

        screen.findViewById(R.id.workout_reminder_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is set on the dialog, and confirming with the positive button is what hands it
        // to the screen.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The default of -1 makes a missing key fail instead of matching by chance.
        assertEquals(7, AppBase.prefs.getInt("usersettings.reminder.workout.hourofday", -1));
        assertEquals(30, AppBase.prefs.getInt("usersettings.reminder.workout.minute", -1));
        // The label pads the hour to two digits, as in 07:30.
        assertEquals("Workout reminder: 07:30", ((TextView) screen.findViewById(R.id.workout_reminder_time)).getText().toString());
        AlarmManager alarmManager = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
        Calendar alarm = Calendar.getInstance();
        // The next scheduled alarm is read in the default time zone through Calendar, and its hour
        // and minute must equal the picked 7:30.
        alarm.setTimeInMillis(shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime);
        assertEquals(7, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, alarm.get(Calendar.MINUTE));
        screen.finish();
    }

    /**
     * The push settings rows are the children of this container; index 2 is the New followers row.
     */
    private static LinearLayout pushRows(NotificationSettingsActivity screen) {
        return screen.findViewById(R.id.push_settings);
    }

    @Test
    public void pushSettingsShowTheServersValuesAndASwitchedOneIsSent() throws Exception {
        BackendServer server = new BackendServer();
        UserSettingsEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        try {
            AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
            StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
            NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(R.id.settings_notifications).performClick();
            NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().get();

            // Twelve rows mean the server's settings have arrived and been built into check boxes.
            waitFor(() -> pushRows(screen).getChildCount() == 12);
            CheckBox followers = (CheckBox) pushRows(screen).getChildAt(2);
            assertEquals("New followers", followers.getText().toString());
            // The row starts checked, as the server sends it.
            assertTrue(followers.isChecked());
            // Unchecking it is what must send the new value to the server.
            followers.performClick();
            screen.finish();

            // the switch reached the server: a screen opened afterwards reads it back
            boolean readBack = true;
            // The write to the server may land later, so up to 20 fresh screens are opened, each
            // loading from the server again, until the row reads unchecked.
            for (int attempt = 0; attempt < 20 && readBack; attempt++) {
                NotificationSettingsActivity reopened = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
                waitFor(() -> pushRows(reopened).getChildCount() == 12);
                readBack = ((CheckBox) pushRows(reopened).getChildAt(2)).isChecked();
                // Row 1 stays checked on every reopening, so only the switched setting changed.
                assertTrue(((CheckBox) pushRows(reopened).getChildAt(1)).isChecked());
                reopened.finish();
            }
            // If all 20 readings still showed the row checked, the switch never reached the server
            // and the test fails.
            assertFalse(readBack);
        } finally {
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
        }
    }
}
