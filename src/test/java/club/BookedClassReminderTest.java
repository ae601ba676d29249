/*
 * End-to-end Robolectric test of a class reminder against a local fake backend. The test registers
 * account, club-home and club endpoints and points the app's network settings at the server
 * through system properties. It then registers a user, adds a membership with the schedule feature
 * and syncs. Next it creates a class three hours ahead, books it on the detail screen, and picks a
 * reminder option in the notification settings. Finally it finds the scheduled alarm by its
 * trigger time and hands the alarm's intent to AlarmReceiver, which posts the notification.
 */
package club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import app.activity.cardio.data.ComponentProvider;
import app.base.common.structure.domain.syncing.SyncUseCase;
import app.network.NetworkSettings;
import app.unit.Timestamp;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.ClubEndpoints;
import backend.ClubHomeEndpoints;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.domain.reminder.AlarmReceiver;
import velrato.android.virtuagym.structure.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.settings.main.view.SettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.settings.notification.view.NotificationSettingsActivity;
import static testsupport.Waits.waitFor;

/**
 * A member of a club with the schedule feature books a class; picking the joined-class reminder in
 * the notification settings sets its alarm, which posts the reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class BookedClassReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One server per test instance, stopped in tearDown.
     */
    private final BackendServer server = new BackendServer();

    @After
    public void tearDown() {
        server.stop();
        // Clears the URL properties so later tests do not reach the stopped server.
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    @Test
    public void aBookedClassGetsItsReminder() throws Exception {
        AccountEndpoints accounts = new AccountEndpoints().register(server);
        ClubHomeEndpoints clubs = ClubHomeEndpoints.register(server);
        ClubEndpoints club = ClubEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        // The HTTP clients are recreated only after the properties point at the local server.
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("yoga@example.org", "secret12").toBlocking().value();
        // The same 12 is passed to the feature, schedule, event and navigation calls below, which
        // ties them to this membership.
        accounts.addMembership("yoga@example.org", 12, 345, "M-7", "EXT-9");
        clubs.setFeatures(12, new JSONObject().put("schedule", true));
        // The user sync runs only after the server holds the membership and its features.
        new SyncUseCase(app).userSync().toBlocking().value();
        // start is in seconds, three hours from now, and the event ends one hour later. For
        // example, now = 1000 s gives start 11800 s and end 15400 s.
        long start = Timestamp.Factory.now().getSeconds() + 3 * 3600;
        long eventId = club.addEvent(12, club.addSchedule(12, "Studio", true, 1), "Yoga", start, false);
        club.setEventDetails(eventId, start + 3600, 10, 1, "Yoga", -1, false);
        // Gives the signed-in user 3 credits on the server before the booking.
        club.setCredits(AppBase.prefs.getUserId(), 3);

        // The class is booked on its detail screen.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(home)).provideActivityNavigator().openScheduleEventDetail(String.valueOf(eventId), 12);
        // The navigator call only records a started intent, so the detail activity is built from
        // the intent the home activity recorded.
        ActivityController<ScheduleEventDetailActivity> detail = Robolectric.buildActivity(ScheduleEventDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        Button join = detail.get().findViewById(R.id.action_button);
        // Join is clicked only once the button is visible and shows the join-class label.
        waitFor(() -> join.getVisibility() == View.VISIBLE && detail.get().getString(R.string.schedule_join_class).contentEquals(join.getText()));
        join.performClick();
        // The detail screen finishing marks the end of the booking step. The activity is then
        // paused, stopped and destroyed.
        waitFor(() -> detail.get().isFinishing());
        detail.pause().stop().destroy();

        // The reminder an hour ahead is picked in the notification settings.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_notifications).performClick();
        ActivityController<NotificationSettingsActivity> notifications = Robolectric.buildActivity(NotificationSettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        notifications.get().findViewById(R.id.joined_event_reminder).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing item 1 should schedule an alarm. The alarm is found below by its trigger time,
        // not by its position in the alarm list.
        shadowOf(options.getListView()).performItemClick(1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Alarm times are in milliseconds, so the expected trigger is (start - 3600) * 1000, one
        // hour before the class. With start 11800 s, that is 8200000 ms.
        Supplier<ShadowAlarmManager.ScheduledAlarm> reminder = () -> alarms.getScheduledAlarms().stream()
                .filter(alarm -> alarm.triggerAtTime == (start - 3600) * 1000).findFirst().orElse(null);
        waitFor(() -> reminder.get() != null);
        notifications.pause().stop().destroy();

        // Instead of waiting for the alarm to fire, the test calls the receiver directly with the
        // intent saved in the alarm's PendingIntent.
        new AlarmReceiver().onReceive(app, shadowOf(reminder.get().operation).getSavedIntent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until a notification with id 192673 has been posted before reading its title.
        waitFor(() -> shadowOf(manager).getNotification(192673) != null);
        Notification notification = shadowOf(manager).getNotification(192673);
        assertEquals("Yoga is coming up", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
    }
}
