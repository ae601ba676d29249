/*
 * Robolectric tests for the heart-rate measure screen. Each test puts a user id, and usually a
 * weight and a strap MAC address, into shared preferences, then opens HeartRateMeasureActivity as
 * a caller would. It drives Start/Pause/End with performClick or real touch taps while
 * HeartRateStrap feeds BPM and idleFor advances the looper clock. Finally it checks the screen,
 * the ongoing notification and the rows in activity and activity_heart_rate_session. Each test
 * uses its own user id, which its database queries filter on. The controller field holds the
 * current screen for tearDown and is reassigned whenever a test reopens the screen. storeRunning
 * has to run before Running, definition 60, can be picked.
 */
package heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import com.bluelinelabs.logansquare.LoganSquare;

import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.android.common.structure.injection.component.DataComponent;
import app.activity.cardio.data.ComponentProvider;
import app.diary.day.presenter.ActivityDiaryDayPresenter;
import app.ui.dialog.TwoButtonDialog;
import app.unit.Timestamp;
import common.AppBase;
import hardware.ble.heartrate.HeartRateStrap;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.ActivityDiaryDayActivity;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateMeasureActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;

/**
 * A session measured by the paired heart-rate strap counts time, zone and calories, and ending it
 * stores the activity with its calories and the heart rates for the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateMeasureTest {

    /**
     * The live measure screen. Tests reassign it each time they rebuild the screen, and
     * startRunning sets it too, so tearDown disposes of whichever is last.
     */
    private ActivityController<HeartRateMeasureActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void measuredSessionIsSavedWithItsHeartRatesAndCalories() throws Exception {
        // The stored weight feeds the calorie count, and the MAC address is the one whose strap is
        // fed below.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).putFloat("profile.weight", 80f)
                .putString("device.neo_health_pulse.mac_address", "C0:FF:EE:00:00:01").commit();
        // As the diary's heart-rate item opens it: no activity yet.
        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(diary)).provideNavigator().openZallaFenMeasurement(0L);
        // The intent is kept so the screen can be rebuilt from it after being destroyed.
        Intent intent = shadowOf(diary).getNextStartedActivity();
        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, intent).setup();
        HeartRateMeasureActivity screen = controller.get();
        // The maximum heart rate from a fresh UserDetails is the base for the rates fed below. 65
        // % and 85 % of it are used, and integer division rounds each down.
        int maxHeartRate = new UserDetails().calculateMaxHeartRate();
        shadowOf(Looper.getMainLooper()).idle();
        // Running has to be stored before the result naming remote id 60 arrives, so the screen
        // can resolve the picked exercise.
        storeRunning();
        screen.findViewById(R.id.activity_container).performClick();
        // The browser is not run: the started request is answered directly with RESULT_OK and
        // definition remote id 60.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_activity_definition_remote_id", 60L));
        shadowOf(Looper.getMainLooper()).idle();

        // tap sends real down and up touch events, so the start button's touch handling and
        // clickable state take part, unlike performClick.
        tap(screen.findViewById(R.id.button_start_pause));
        HeartRateStrap strap = HeartRateStrap.at("C0:FF:EE:00:00:01");
        strap.put(maxHeartRate * 65 / 100);
        // 30 s at 65 %, then the screen is destroyed and rebuilt from the same intent. The session
        // keeps counting, so after 30 s more the timer reads 00:01:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Left and opened again, the session measures on.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, intent).setup();
        screen = controller.get();
        // 85 % is fed after reopening. The zone name reads Hard for this rate, and the
        // notification's text ends with it.
        strap.put(maxHeartRate * 85 / 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals("00:01:00", ((TextView) screen.findViewById(R.id.timer)).getText().toString());
        assertEquals("Hard", ((TextView) screen.findViewById(R.id.zone_name)).getText().toString());
        assertTrue(shadowOf(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0))
                .getContentText().toString().endsWith("BPM  Hard"));
        // The shown calories are kept to compare with the energy End stores.
        int calories = Integer.parseInt(((TextView) screen.findViewById(R.id.calories_text)).getText().toString());
        assertTrue(calories > 0);

        // The session is paused first, then ended.
        screen.findViewById(R.id.button_start_pause).performClick();
        screen.findViewById(R.id.button_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // End finishes the screen. The query joins the stored activity (type heart_rate, done) to
        // its session through local id.
        assertTrue(screen.isFinishing());
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT a.duration, a.energy_consumption, s.heart_rate_values, s.dirty FROM activity a"
                        + " JOIN activity_heart_rate_session s ON s.activity_local_id = a.local_id"
                        + " WHERE a.type = 'heart_rate' AND a.done = 1 AND a.user_id = 7", null)) {
            assertTrue(cursor.moveToFirst());
            // 60 is the seconds counted across both 30 s stretches, and the stored energy equals
            // the calories the screen showed.
            assertEquals(60, cursor.getInt(0));
            assertEquals(calories, cursor.getInt(1));
            JSONArray values = new JSONArray(cursor.getString(2));
            // The stored values are a JSON array of objects with an hr field. Two are expected,
            // and the later one holds the 85 % rate.
            assertEquals(2, values.length());
            assertEquals(maxHeartRate * 85 / 100, values.getJSONObject(1).getInt("hr"));
            // dirty 1 marks the session as not uploaded yet, which is what the activity sync in
            // HeartRateUploadTest picks up and resets to 0.
            assertEquals(1, cursor.getInt(3));
        }
    }

    @Test
    public void leavingARunningSessionAsksFirstAndKeepsNothing() {
        // The MAC address is removed, so no strap is paired for this session. User 8 is the id the
        // final query checks.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 8).remove("device.neo_health_pulse.mac_address").commit();
        // An intent with no extras opens the screen with no activity chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeartRateMeasureActivity.class);
        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, intent).setup();
        HeartRateMeasureActivity screen = controller.get();
        // performClick runs the click listener whatever the view's clickable state, so the session
        // starts here even though no exercise is chosen.
        screen.findViewById(R.id.button_start_pause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Back and the toolbar's cancel end in the screen's finish.
        screen.finish();
        // Finishing a running session is held back: isFinishing stays false, and a warning dialog
        // shows instead.
        assertFalse(screen.isFinishing());
        TwoButtonDialog warning = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // Confirming the warning finishes the screen, and no activity row is stored for user 8.
        warning.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT _id FROM activity WHERE user_id = 8", null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void aNewMeasurementStartsBlank() {
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 9)
                .putString("device.neo_health_pulse.mac_address", "C0:FF:EE:00:00:02").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeartRateMeasureActivity.class);
        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, intent).setup();
        // A 5 s session at 121 BPM is started, paused and ended. A new screen from the same intent
        // must then show an empty percentage, so nothing carries over from the ended session.
        controller.get().findViewById(R.id.button_start_pause).performClick();
        HeartRateStrap.at("C0:FF:EE:00:00:02").put(121);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.get().findViewById(R.id.button_start_pause).performClick();
        controller.get().findViewById(R.id.button_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", ((TextView) controller.get().findViewById(R.id.percentage)).getText().toString());
    }

    /**
     * Stores the Running definition, id 60, through the definition mapper and
     * ActivityDefinitionApi. The browser then lists it, and a result carrying remote id 60
     * resolves to it.
     */
    private static void storeRunning() throws Exception {
        ActivityDefinitionJsonModel running = LoganSquare.parse("{\"id\":60,\"name\":\"Running\",\"type\":0}", ActivityDefinitionJsonModel.class);
        new ActivityDefinitionApi().store(List.of(AppBase.instance.applicationComponent.activityDefinitionMapper().fromJsonModel(running)));
    }

    /** A finger's touch down and up, as a user taps. */
    private static void tap(View view) {
        // Both events share one down time, and ACTION_UP comes 50 ms later at the same point
        // (1,1). View's touch handling posts the resulting click rather than running it, so the
        // looper is idled afterwards.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTappedStartMeasuresOnTheExerciseChosenInTheBrowser() throws Exception {
        // No strap address, so the session runs on looper time alone.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 10).remove("device.neo_health_pulse.mac_address").commit();
        storeRunning();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(home)).provideNavigator().openZallaFenMeasurement(0L);
        // Opened with local id 0, as the diary's heart-rate item does, so no activity is chosen
        // yet.
        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        HeartRateMeasureActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Start stays off until an exercise is chosen.
        assertFalse(screen.findViewById(R.id.button_start_pause).isClickable());

        // The activity row opens the browser to pick one exercise: the tapped one comes back.
        screen.findViewById(R.id.activity_container).performClick();
        // This intent both launches the browser and identifies the request when its result is
        // handed back.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<ActivityBrowserActivity> browser = Robolectric.buildActivity(ActivityBrowserActivity.class, pick).setup();
        RecyclerView list = browser.get().findViewById(R.id.list);
        for (int i = 0; i < 200 && list.getChildCount() < 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In pick mode a tapped item finishes the browser at once; no Add press is needed.
        assertTrue(browser.get().isFinishing());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(browser.get()).getResultIntent());
        browser.pause().stop().destroy();
        assertEquals("Running", ((TextView) screen.findViewById(R.id.activity_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Once an exercise is set, Start becomes clickable, so the touch tap below goes through.
        assertTrue(screen.findViewById(R.id.button_start_pause).isClickable());

        tap(screen.findViewById(R.id.button_start_pause));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // 5 s of looper time after the tapped Start shows as 00:00:05.
        assertEquals("00:00:05", ((TextView) screen.findViewById(R.id.timer)).getText().toString());
        tap(screen.findViewById(R.id.button_start_pause));
        tap(screen.findViewById(R.id.button_end));

        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT activity_id, done FROM activity WHERE user_id = 10", null)) {
            // Exactly one activity for user 10, on definition 60 and marked done.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(60, cursor.getInt(0));
            assertEquals(1, cursor.getInt(1));
        }
        assertTodaysDiaryShowsRunning(home);
    }

    /** The diary of today, opened from [home], lists the session by its exercise's name. */
    private static void assertTodaysDiaryShowsRunning(Activity home) throws InterruptedException {
        ((ActivityComponent) ComponentProvider.getComponent(home)).provideActivityNavigator()
                .openDiaryDay(Timestamp.Factory.now().getStartOfDay(), ActivityDiaryDayPresenter.DisplayState.ALL, null);
        // The diary is opened at the start of today, so the session has to be dated today to
        // appear. Its first row must be titled Running.
        ActivityController<ActivityDiaryDayActivity> diary = Robolectric.buildActivity(ActivityDiaryDayActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView day = diary.get().findViewById(R.id.list);
        // Polls up to 4 s for the day's list to get its first row.
        for (int i = 0; i < 200 && day.getChildCount() < 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(day.getChildCount() > 0);
        assertEquals("Running", ((TextView) day.getChildAt(0).findViewById(R.id.title)).getText().toString());
        diary.pause().stop().destroy();
    }

    /** Home's Health quick action: the measure screen it opens. */
    private static Intent openHealth(HomeActivity home) {
        // The FAB opens the quick-action list, whose child at index 2 is Health. Its click starts
        // the measure screen, whose intent is returned.
        home.findViewById(R.id.fab_button).performClick();
        ((ViewGroup) home.findViewById(R.id.navigation_list)).getChildAt(2).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** From home's Health action, Running picked in the activity row and started. */
    private HeartRateMeasureActivity startRunning(HomeActivity home) throws Exception {
        // The picked exercise arrives as a result naming remote id 60, so storeRunning comes
        // first. The screen goes into controller for the caller and for tearDown.
        storeRunning();
        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, openHealth(home)).setup();
        HeartRateMeasureActivity screen = controller.get();
        screen.findViewById(R.id.activity_container).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_activity_definition_remote_id", 60L));
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.findViewById(R.id.button_start_pause));
        return screen;
    }

    @Test
    public void aSessionLeftRunningAndReopenedFromHomeKeepsItsExercise() throws Exception {
        // No strap, so time alone drives the session.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 11).remove("device.neo_health_pulse.mac_address").commit();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HeartRateMeasureActivity screen = startRunning(home.get());
        // Left without End; home's Health action (as the ongoing notification) opens it with no activity.
        controller.pause().stop().destroy();
        // Five seconds pass with no screen and the session keeps counting them. The 00:00:06 below
        // is these 5 s plus 1 s after Resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, openHealth(home.get())).setup();
        screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // Although opened with no activity, the rebuilt screen shows the running session's
        // exercise and Pause, and locks the activity row.
        assertEquals("Running", ((TextView) screen.findViewById(R.id.activity_title)).getText().toString());
        assertEquals("Pause", ((TextView) screen.findViewById(R.id.button_start_pause)).getText().toString());
        assertFalse(screen.findViewById(R.id.activity_container).isClickable());
        // finish asks first, and dismissing the warning leaves the session running.
        screen.finish();
        assertFalse(screen.isFinishing());
        ((TwoButtonDialog) ShadowDialog.getLatestDialog()).dismiss();
        // The button shows Pause, so this tap pauses the session at 5 s.
        tap(screen.findViewById(R.id.button_start_pause));
        // Left paused, it reopens with Resume and End, and a resumed session counts on.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(HeartRateMeasureActivity.class, openHealth(home.get())).setup();
        screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // isShown is true only if End and each of its parents are visible.
        assertTrue(screen.findViewById(R.id.button_end).isShown());
        tap(screen.findViewById(R.id.button_resume));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 5 s counted before the pause plus 1 s after Resume.
        assertEquals("00:00:06", ((TextView) screen.findViewById(R.id.timer)).getText().toString());
        tap(screen.findViewById(R.id.button_start_pause));
        tap(screen.findViewById(R.id.button_end));
        // End on a paused session finishes the screen, after which today's diary must list it.
        assertTrue(screen.isFinishing());
        assertTodaysDiaryShowsRunning(home.get());
        home.pause().stop().destroy();
    }

    @Test
    public void theNotificationBringsBackTheOneRunningScreenAndAGoneScreenStopsTicking() throws Exception {
        // The weight lets calories be counted, and this MAC address is the strap fed below.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 12).putFloat("profile.weight", 80f)
                .putString("device.neo_health_pulse.mac_address", "C0:FF:EE:00:00:03").commit();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HeartRateMeasureActivity screen = startRunning(home.get());
        HeartRateStrap strap = HeartRateStrap.at("C0:FF:EE:00:00:03");
        // 133 BPM for 10 s while the screen is in front.
        strap.put(133);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Left with Home, the notification brings back the running screen itself, which follows the strap.
        controller.pause().stop();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification's content PendingIntent is read through its shadow to get the intent it
        // would send.
        Intent back = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        int bringsBack = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        // Masking keeps just these two flags and both must be set. Together they return to the
        // existing screen on top of its task rather than stacking a new one.
        assertEquals(bringsBack, back.getFlags() & bringsBack);
        // The same screen is restarted and handed the intent through newIntent, as single-top
        // delivery would, instead of being rebuilt.
        controller.restart().newIntent(back).resume();
        strap.put(161);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After 1 s at 161 BPM the notification shows the new rate, so the restarted screen still
        // follows the strap.
        assertTrue(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString().contains("161 BPM"));

        // Turned while running and again once paused: the paused screen shows what was counted, End stores it.
        controller.recreate();
        // Counting goes on across the recreation: 10 s plus 1 s plus these 5 s give the 16 s
        // checked after the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(controller.get().findViewById(R.id.button_start_pause));
        // Recreated again while paused; the rebuilt screen must still show 00:00:16 and calories
        // above zero.
        controller.recreate();
        screen = controller.get();
        assertEquals("00:00:16", ((TextView) screen.findViewById(R.id.timer)).getText().toString());
        int calories = Integer.parseInt(((TextView) screen.findViewById(R.id.calories_text)).getText().toString());
        assertTrue(calories > 0);
        tap(screen.findViewById(R.id.button_end));
        // Five seconds after End the notification must be gone, and the single activity must store
        // 16 s and the calories shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT duration, energy_consumption FROM activity WHERE user_id = 12", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(16, cursor.getInt(0));
            assertEquals(calories, cursor.getInt(1));
        }
        home.pause().stop().destroy();
    }
}
