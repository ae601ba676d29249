/*
 * Drives the planner screen the way the diary opens it. The test stores a user id and one exercise
 * definition, then has an ActivityNavigator, hosted by a bare activity, build the planner intent
 * for the previous day, and launches the planner from that intent. It checks that the metadata
 * views show the exercise name and a set line beginning "12x". It then clicks add, counts the
 * stored activity rows for that exercise, user and day, and checks the result code and that the
 * screen finishes.
 */
package activity.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;
import android.view.ViewGroup;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import app.android.common.structure.injection.component.DataComponent;
import app.android.ui.activity.presentation.screen.activity.browser.DayActions;
import app.deeplink.ActivityNavigator;
import app.unit.Timestamp;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.planner.view.ActivityPlannerActivity;

/**
 * The planner page as the diary opens it for a scanned exercise: it plans the exercise's sets for
 * the day and the add button stores it as the user's activity of that day.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlannerTest {

    /**
     * Kept as a field so tearDown can pause, stop and destroy the planner even after a failed
     * assertion. It stays null if the test fails before the launch, which tearDown checks.
     */
    private ActivityController<ActivityPlannerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Gives background work up to 20 × 20 ms = 400 ms of wall time. After each sleep it runs the
     * queued main-looper tasks, so results posted back to the main thread reach the views before
     * the assertions read them.
     */
    private void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void plansTheExerciseForTheDayAndStoresIt() throws Exception {
        // The final query counts rows with user_id 7, so this id has to be stored before the
        // planner saves anything.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).commit();
        ContentValues definition = new ContentValues();
        definition.put("id", 55);
        definition.put("name", "Squat");
        definition.put("type", 1);
        // Id 55 is the same id handed to the navigator and matched in the final query.
        DataComponent.getCurrent().database().insert("activity_definition", null, definition);
        // Now minus 86,400,000 ms (24 hours), cut back to the start of that day. The final query
        // compares these millis exactly with the stored timestamp.
        Timestamp day = Timestamp.Factory.ofMillis(System.currentTimeMillis() - 86_400_000L).getStartOfDay();

        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = diary;
        navigator.userDetails = new UserDetails();
        // The planner is opened through the navigator, so the test gets the exact intent extras
        // the app builds. values()[0] is the first DayActions constant.
        navigator.openActivityPlanner(DayActions.values()[0], 55L, day);
        // Robolectric only records started activities, so the recorded intent is launched by hand
        // on the next line.
        Intent intent = shadowOf(diary).getNextStartedActivity();
        controller = Robolectric.buildActivity(ActivityPlannerActivity.class, intent).setup();
        idle();

        // Child 0 holds the exercise name and child 1 the planned sets.
        ViewGroup metadata = controller.get().findViewById(R.id.activity_metadata);
        assertEquals("Squat", ((TextView) metadata.getChildAt(0)).getText().toString());
        assertTrue(((TextView) metadata.getChildAt(1)).getText().toString().startsWith("12x"));

        controller.get().findViewById(R.id.add_activity_button).performClick();
        idle();

        // Try-with-resources closes the cursor. COUNT(*) always yields one row, so moveToFirst
        // lands on it, and a count of exactly 1 rules out both a missing row and a duplicate.
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT COUNT(*) FROM activity WHERE activity_id = 55 AND user_id = 7 AND timestamp = ?",
                new String[]{String.valueOf(day.getMillis())})) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertTrue(controller.get().isFinishing());
    }
}
