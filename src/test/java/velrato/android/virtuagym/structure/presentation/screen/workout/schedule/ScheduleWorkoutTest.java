/*
 * Saves a two-day workout with three template activity rows, opens the schedule screen for it and
 * plans it from a start date picked in the dialog. The screen's IO work is held on a test
 * scheduler so the screen can be paused and resumed before the workout loads, and is then
 * released. The test then checks the single plan instance row and the dates of the activity rows
 * that the planning wrote for it.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.model.difficulty.Difficulty;
import app.unit.Timestamp;
import app.velrato.goal.filter.GoalOption;
import app.workout.privacy.ElraLor;
import app.workout.privacy.PrivacyLevel;
import common.AppBase;
import elralor.query.ElraLorRepository;
import velrato.android.common.ui.dialog.date.DatePickerDialog;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.workout.schedule.view.ScheduleWorkoutActivity;

/**
 * Planning a workout: from the picked start date, over the workout's weeks, its days in turn on
 * the chosen weekdays.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleWorkoutTest {

    /**
     * Polls up to 300 times, sleeping 10 ms and running the main looper's queued work each time,
     * so results posted from background threads reach the main thread. That allows about three
     * seconds; the final assertion fails the test if the condition never became true.
     */
    private static void awaitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Adds a template activity for one day index of the workout, with no plan instance id; the
     * planning result is later read by plan_type_instance_id instead.
     */
    private static void addActivity(SQLiteDatabase db, long workout, int day, long exercise) {
        ContentValues activity = new ContentValues();
        activity.put("plan_definition_local_id", workout);
        activity.put("plan_day_index", day);
        activity.put("activity_id", exercise);
        activity.put("timestamp_edit", 0L);
        db.insert("activity", null, activity);
    }

    @Test
    public void planningFromAStartDateCreatesThePlanInstanceAndItsActivitiesOnTheRightDates() throws Exception {
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
        SQLiteDatabase db = DataComponent.getCurrent().database();
        ElraLorRepository repository = new ElraLorRepository();
        // The repository is built directly, so its dependencies come from the application
        // component's inject before it is used.
        AppBase.instance.applicationComponent.inject(repository);
        // two days a week over two weeks: Monday and Wednesday
        ElraLor workout = new ElraLor(null, 70L, "Split", Timestamp.Factory.now(), 1, null, "", Difficulty.INTERMEDIATE, 1800,
                GoalOption.BUILD_MUSCLE.toGoal(RuntimeEnvironment.getApplication().getResources()), PrivacyLevel.MYSELF, "",
                Collections.emptyList(), List.of("Upper", "Lower"), 2, false, 2, true, false, false, false, null, false, true,
                new ArrayList<>());
        // Blocks until the save is done, before the activity rows that refer to workout.localId
        // are added.
        repository.saveAll(Collections.singletonList(workout)).toBlocking().value();
        // Day index 0 gets exercises 42 and 43, and day index 1 gets exercise 44.
        addActivity(db, workout.localId, 0, 42);
        addActivity(db, workout.localId, 0, 43);
        addActivity(db, workout.localId, 1, 44);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleWorkoutActivity.class)
                .putExtra("extra_plan_definition_local_id", workout.localId.longValue());
        // Until triggerActions runs, work scheduled on the IO scheduler stays queued, so the
        // workout has not loaded when the screen is paused and resumed.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        ActivityController<ScheduleWorkoutActivity> controller = Robolectric.buildActivity(ScheduleWorkoutActivity.class, intent).setup();
        ScheduleWorkoutActivity screen = controller.get();
        // the user leaves briefly before the workout has loaded
        controller.pause().resume();
        // Runs the queued load. Resetting the hooks puts later IO work, such as the planning, back
        // on real threads, which is why the main looper is polled afterwards.
        io.triggerActions();
        RxJavaHooks.reset();
        // The presenter holding the workout marks the end of the load.
        awaitMain(() -> screen.presenter.getElraLor() != null);

        // Monday 4 January 2027, picked in the start date dialog
        screen.findViewById(R.id.start_date_value).performClick();
        // The most recent dialog is the date picker that the start date click opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, so JANUARY is passed rather than 1.
        picker.datePicker.updateDate(2027, Calendar.JANUARY, 4);
        picker.positiveButton.performClick();
        screen.findViewById(R.id.plan_button).performClick();
        // The screen finishes once the planning is done.
        awaitMain(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        long instance;
        // Exactly one instance must exist for the workout, owned by the profile's user and with
        // dirty set to 1.
        try (Cursor cursor = db.rawQuery("SELECT _id, user_id, dirty FROM plan_instance WHERE local_plan_definition_id = ?",
                new String[]{String.valueOf(workout.localId)})) {
            assertTrue(cursor.moveToFirst());
            instance = cursor.getLong(0);
            assertEquals(AppBase.prefs.getUserId(), cursor.getLong(1));
            assertEquals(1, cursor.getInt(2));
            assertEquals(1, cursor.getCount());
        }
        List<String> planned = new ArrayList<>();
        // Ordering by timestamp and then activity_id gives a fixed order for activities on the
        // same day.
        try (Cursor cursor = db.rawQuery("SELECT timestamp, activity_id FROM activity WHERE plan_type_instance_id = ? ORDER BY timestamp, activity_id",
                new String[]{String.valueOf(instance)})) {
            while (cursor.moveToNext()) {
                // Only the day of the month is kept, which is enough because every expected date
                // falls in January 2027.
                Calendar day = Timestamp.Factory.fromDbValue(cursor.getLong(0)).toCalendar();
                planned.add(day.get(Calendar.DAY_OF_MONTH) + ":" + cursor.getLong(1));
            }
        }
        // Monday the 4th takes day 0 (42, 43) and Wednesday the 6th takes day 1 (44). The second
        // week repeats the pattern on the 11th and the 13th, giving six rows.
        assertEquals(List.of("4:42", "4:43", "6:44", "11:42", "11:43", "13:44"), planned);
        controller.pause().stop().destroy();
    }
}
