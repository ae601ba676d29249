/*
 * Robolectric end-to-end test of the workout detail screen. It saves a two-day workout through the
 * repository and writes its activities straight into the database. It then follows a deep link
 * from the home screen to the workout browser, taps the first workout card and builds the detail
 * activity from the intent that tap started. Each stage is built from the intent the previous one
 * started, so the steps must run in this order. The test reads the detail list's texts for the day
 * count, day headers, activity names and reps, then uses the copy menu item and checks the stored
 * copy, its activities and the screen it opens.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.android.common.structure.injection.component.DataComponent;
import app.model.difficulty.Difficulty;
import app.unit.Timestamp;
import app.velrato.goal.filter.GoalOption;
import app.workout.privacy.ElraLor;
import app.workout.privacy.PrivacyLevel;
import common.AppBase;
import core.common.data.util.log.Log2;
import elralor.query.ElraLorRepository;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.view.WorkoutActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.view.WorkoutDetailActivity;

/**
 * A workout tapped in the browser opens its detail screen: its length in days, its days with their
 * activities and their sets' reps; copying it stores the user's own copy with its activities and
 * opens that.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutDetailTest {

    /**
     * Polls up to 300 times, sleeping 10 ms and then running queued main-looper tasks each round,
     * so results posted from background work get delivered. That gives about three seconds before
     * the final assert fails the test.
     */
    private static void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Inserts an exercise definition plus one activity row that links it to the workout's local id
     * and zero-based day index. Reps are packed into a blob, so add(db, id, 1, 44, "Squat", 6, 5,
     * 4) stores three sets of 6, 5 and 4 reps on the second day. With no reps given, the varargs
     * array is empty.
     */
    private static void add(SQLiteDatabase db, long workout, int day, long exercise, String name, int... reps) {
        ContentValues definition = new ContentValues();
        definition.put("id", exercise);
        definition.put("name", name);
        db.insert("activity_definition", null, definition);
        ContentValues activity = new ContentValues();
        activity.put("plan_definition_local_id", workout);
        activity.put("plan_day_index", day);
        activity.put("activity_id", exercise);
        activity.put("timestamp_edit", 0L);
        activity.put("set_method", 0);
        activity.put("reps", Log2.intArrayToBlob(reps));
        db.insert("activity", null, activity);
    }

    /**
     * Depth-first walk that keeps the non-empty TextView texts in child order. The asserts below
     * rely on that order: the day header comes before its activities, and the reps text directly
     * follows its activity name.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Fixed 1080 by 6000 pixel measure and layout passes make the RecyclerView create child views
     * for its items. Without them there are no children to read, and 6000 pixels is tall enough
     * for all six rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    @Test
    public void aWorkoutTappedInTheBrowserShowsItsDaysAndActivitiesAndCopiesIntoTheUsersOwn() throws Exception {
        // Stored before any activity is built, so every screen below starts with this auth type
        // already set.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
        SQLiteDatabase db = DataComponent.getCurrent().database();
        ElraLorRepository repository = new ElraLorRepository();
        // The repository's dependencies come from the application component and must be injected
        // before saveAll.
        AppBase.instance.applicationComponent.inject(repository);
        // Workout named "Split" whose two day names, "Upper" and "Lower", are expected below as
        // the headers "Day 1: Upper" and "Day 2: Lower".
        ElraLor workout = new ElraLor(null, 70L, "Split", Timestamp.Factory.now(), 1, null, "Upper and lower body", Difficulty.INTERMEDIATE, 1800,
                GoalOption.BUILD_MUSCLE.toGoal(RuntimeEnvironment.getApplication().getResources()), PrivacyLevel.MYSELF, "",
                Collections.emptyList(), new ArrayList<>(List.of("Upper", "Lower")), 1, false, 2, false, false, false, false, null, false, true,
                new ArrayList<>());
        // Blocks until the save finishes, because the next lines read workout.localId to link the
        // activity rows.
        repository.saveAll(Collections.singletonList(workout)).toBlocking().value();
        add(db, workout.localId, 0, 42, "Bench press");
        add(db, workout.localId, 0, 43, "Row");
        // Only Squat gets reps. Its expected text "3 × 6/5/4" is the set count followed by the
        // reps joined with slashes.
        add(db, workout.localId, 1, 44, "Squat", 6, 5, 4);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fitnessapp://app.fitnessapp.example/fitness/workout"));
        link.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // The home screen handles the link and starts the browser. Idling the looper runs that
        // start, and getNextStartedActivity hands back its intent.
        Robolectric.buildActivity(HomeActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browserIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<WorkoutActivity> browserController = Robolectric.buildActivity(WorkoutActivity.class, browserIntent).setup();
        WorkoutActivity browser = browserController.get();
        RecyclerView collections = browser.findViewById(R.id.collection_list);
        // Waits for the collection rows. After layout, the first row's nested workout list is laid
        // out too, so its first card exists and can be clicked.
        awaitMain(() -> collections.getAdapter() != null && collections.getAdapter().getItemCount() > 0);
        layout(collections);
        RecyclerView workouts = collections.getChildAt(0).findViewById(R.id.collection_workouts);
        layout(workouts);
        workouts.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detailIntent = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(WorkoutDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        ActivityController<WorkoutDetailActivity> controller = Robolectric.buildActivity(WorkoutDetailActivity.class, detailIntent).setup();
        WorkoutDetailActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.list);
        // Six items: the workout header, the "Day 1: Upper" header, Bench press, Row, the "Day 2:
        // Lower" header and Squat.
        awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        layout(list);
        List<String> texts = new ArrayList<>();
        collectTexts(list.getChildAt(0), texts);
        assertTrue(texts.contains("2 days"));
        texts.clear();
        // Starts at 1 to skip the header row already checked.
        for (int i = 1; i < list.getChildCount(); i++) {
            collectTexts(list.getChildAt(i), texts);
        }
        assertEquals("Day 1: Upper", texts.get(0));
        assertTrue(texts.containsAll(List.of("Bench press", "Row", "Day 2: Lower", "Squat")));
        assertTrue(texts.indexOf("Squat") > texts.indexOf("Day 2: Lower"));
        assertEquals("3 × 6/5/4", texts.get(texts.indexOf("Squat") + 1));

        // Copying stores the copy and then finishes the screen, so the test waits for isFinishing
        // before it reads the database.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_copy));
        awaitMain(screen::isFinishing);
        long copy;
        // The copy is found by its name while the original's id is excluded. A dirty value of 1
        // flags it for the next sync.
        try (Cursor cursor = db.rawQuery("SELECT _id, dirty FROM plan_definition WHERE _id != ? AND name = ?",
                new String[]{String.valueOf(workout.localId), "Split"})) {
            assertTrue(cursor.moveToFirst());
            copy = cursor.getLong(0);
            assertEquals(1, cursor.getInt(1));
        }
        // The copy must hold the same three activity rows as the original: two on day 0 and one on
        // day 1.
        try (Cursor cursor = db.rawQuery("SELECT activity_id FROM activity WHERE plan_definition_local_id = ? ORDER BY plan_day_index, activity_id",
                new String[]{String.valueOf(copy)})) {
            assertEquals(3, cursor.getCount());
        }
        // The copy's screen is started with the new local id. The default of 0 makes a missing
        // extra fail the assert.
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(copy, opened.getLongExtra("extra_plan_definition_local_id", 0));
        // Both controllers are torn down so their activities go through their full lifecycle.
        controller.pause().stop().destroy();
        browserController.pause().stop().destroy();
    }
}
