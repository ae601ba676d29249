/*
 * Checks the daily workout reminder by inserting rows straight into the local activity table and
 * calling AlarmReceiver.onReceive with alarm type 192671, then reading the posted notification
 * from the shadow NotificationManager. setUp stores a basic-auth profile for user 7, so rows
 * stored for user 8 must not be counted. fireAlarm polls for the notification by the same number
 * and returns null if none appears, which lets the all-done case assert that nothing is posted.
 */
package app.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.android.common.structure.injection.component.DataComponent;
import app.unit.Timestamp;
import common.AppBase;
import velrato.android.common.structure.domain.notification.NotificationType;
import velrato.android.virtuagym.structure.domain.reminder.AlarmReceiver;

/**
 * The daily workout reminder: the alarm counts today's undone activities of the user and posts a
 * notification that opens the diary, and sets the next day's alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // commit writes synchronously, so the receiver reads user 7 at once.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
    }

    /**
     * Inserts one undeleted activity timestamped now for the given user; finished is 0 for undone
     * and 1 for done.
     */
    private void storeActivity(int userId, int finished) {
        ContentValues values = new ContentValues();
        values.put("timestamp", Timestamp.Factory.now().getMillis());
        values.put("finished", finished);
        values.put("deleted", 0);
        values.put("user_id", userId);
        DataComponent.getCurrent().database().insert("activity", null, values);
    }

    private Notification fireAlarm() throws InterruptedException {
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("alarm_type", 192671));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Up to 250 rounds of 20 ms, about five seconds, idling the main looper so the receiver's
        // posted work runs; the loop stops early once the notification exists.
        for (int i = 0; i < 250 && shadowOf(manager).getNotification(192671) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when nothing was posted within the wait.
        return shadowOf(manager).getNotification(192671);
    }

    @Test
    public void undoneActivitiesOfTodayPostTheReminder() throws Exception {
        // Two undone rows for user 7 are counted; the finished row and user 8's row are not, which
        // gives the expected 2.
        storeActivity(7, 0);
        storeActivity(7, 0);
        storeActivity(7, 1);
        storeActivity(8, 0);

        Notification notification = fireAlarm();

        assertNotNull(notification);
        assertEquals("You have 2 activities left to do today.", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        // The content intent's saved intent wraps the real destination in extra_target_intent,
        // which must be the diary overview.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        Intent target = opened.getParcelableExtra("extra_target_intent");
        assertEquals("velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.DiaryActivity", target.getComponent().getClassName());
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Besides posting, the receiver must schedule the next alarm.
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    @Test
    public void aLaterReminderKeepsEachNotificationsTarget() throws Exception {
        storeActivity(7, 0);
        Notification workout = fireAlarm();

        // A booked-event notification posted afterwards with a null target and id 192673 must
        // carry no target extra and must leave the workout notification's target intact.
        new AlarmReceiver().showNotification(app, null, "Yoga is coming up", "Yoga starts at 18:00", 192673, NotificationType.BOOKED_EVENT);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent event = shadowOf(shadowOf(manager).getNotification(192673).contentIntent).getSavedIntent();
        assertNull(event.getParcelableExtra("extra_target_intent"));
        Intent target = shadowOf(workout.contentIntent).getSavedIntent().getParcelableExtra("extra_target_intent");
        assertEquals("velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.DiaryActivity", target.getComponent().getClassName());
    }

    @Test
    public void aDayWithEverythingDonePostsNothing() throws Exception {
        storeActivity(7, 1);

        // With only a finished activity nothing is posted, so fireAlarm runs its full wait and
        // returns null.
        assertNull(fireAlarm());
    }
}
