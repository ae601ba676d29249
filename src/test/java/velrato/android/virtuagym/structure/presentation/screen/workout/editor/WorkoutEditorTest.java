/*
 * Robolectric tests of the workout editor, reached the way a user reaches it: a deep link to the
 * home screen, the workout browser, its create button, and then the editor built from the intent
 * that button started. openNewWorkoutEditor waits until the presenter has one day and a local id
 * for the new workout. Tests then write activity rows straight into the database and call
 * presenter.refresh so the editor reloads them. Each test drives the form, the image picker, the
 * move dialog or the activity browser. It then checks the plan_definition and activity tables, the
 * presenter's state or the Analytics log tag. Every test destroys its controller at the end.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import org.json.JSONObject;
import com.bluelinelabs.logansquare.LoganSquare;
import java.util.function.BooleanSupplier;

import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.android.common.structure.injection.component.DataComponent;
import app.core.client.android.ui.feature.workout.editor.model.WorkoutImage;
import common.AppBase;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.view.WorkoutActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorActivityItem;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorActivity;

/**
 * The workout editor as the browser's create button opens it: the form's values are stored in the
 * new workout, flagged for the next sync, when the user leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutEditorTest {

    /**
     * Runs before each test, so the screens that openBrowser builds start with this auth type
     * already stored.
     */
    @Before
    public void setUp() {
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").commit();
    }

    /**
     * Same polling as elsewhere: up to 300 rounds of a 10 ms sleep followed by a main-looper idle,
     * then an assert on the condition.
     */
    private static void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The home screen handles the link and starts the browser. Its intent is read after idling the
     * looper and used to build the browser activity.
     */
    private WorkoutActivity openBrowser() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fitnessapp://app.fitnessapp.example/fitness/workout"));
        link.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        Robolectric.buildActivity(HomeActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WorkoutActivity.class, intent).setup().get();
    }

    /** The editor of a new workout, opened by the browser's create button. */
    private ActivityController<WorkoutEditorActivity> openNewWorkoutEditor() throws Exception {
        // Each call builds a fresh home screen and browser. Only the editor's controller is
        // returned, so only it is torn down by the tests.
        WorkoutActivity browser = openBrowser();
        RecyclerView collections = browser.findViewById(R.id.collection_list);
        // Waits only until the collection list has an adapter. The create button does not need any
        // workout rows.
        awaitMain(() -> collections.getAdapter() != null);
        browser.findViewById(R.id.button_create_workout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(WorkoutEditorActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<WorkoutEditorActivity> controller = Robolectric.buildActivity(WorkoutEditorActivity.class, intent).setup();
        WorkoutEditorActivity editor = controller.get();
        // The new workout's row and first day are created in the background. The tests insert
        // activities against localId, so it must be set before this returns.
        awaitMain(() -> editor.presenter.daysInteractor.getDays().size() == 1 && editor.presenter.getElraLor().localId != null);
        return controller;
    }

    /**
     * Writes only the plan, day and exercise columns and leaves the rest to the table's defaults.
     * No activity_definition row is added for the exercise id.
     */
    private static void insertActivity(long planLocalId, int day, int exerciseId) {
        ContentValues activity = new ContentValues();
        activity.put("plan_definition_local_id", planLocalId);
        activity.put("plan_day_index", day);
        activity.put("activity_id", exerciseId);
        DataComponent.getCurrent().database().insert("activity", null, activity);
    }

    @Test
    public void createdWorkoutIsStoredWithTheFormsValuesAndFlaggedForSync() throws Exception {
        ActivityController<WorkoutEditorActivity> controller = openNewWorkoutEditor();
        WorkoutEditorActivity editor = controller.get();
        long localId = editor.presenter.getElraLor().localId;

        // an activity on the first day (the activity browser adds it in the app)
        SQLiteDatabase db = DataComponent.getCurrent().database();
        // Added behind the presenter's back; refresh makes it reload, and the wait below confirms
        // the day now lists the activity.
        insertActivity(localId, 0, 42);
        editor.presenter.refresh();
        awaitMain(() -> !editor.presenter.daysInteractor.getSelectedDayActivities().isEmpty());

        ((EditText) editor.findViewById(R.id.workout_editor_name)).setText("Leg day");
        ((EditText) editor.findViewById(R.id.workout_editor_description)).setText("Squats first");
        ((Spinner) editor.findViewById(R.id.day_spinner)).setSelection(2);
        // Leaving the editor is what stores the form. The spinner's position 2 is expected below
        // as 3 days per week, which is the position plus one.
        editor.finish();
        awaitMain(editor::isFinishing);

        // The row keeps the typed name and description, and a dirty value of 1 flags it for sync.
        try (Cursor cursor = db.rawQuery("SELECT name, description, days_per_week, dirty FROM plan_definition WHERE _id = ?",
                new String[]{String.valueOf(localId)})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Leg day", cursor.getString(0));
            assertEquals("Squats first", cursor.getString(1));
            assertEquals(3, cursor.getInt(2));
            assertEquals(1, cursor.getInt(3));
        }
        // the new workout is reported created, with its name
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(log -> log.msg.contains("action_workout_created") && log.msg.contains("Leg day")));
        controller.pause().stop().destroy();
    }

    @Test
    public void aWorkoutLeftWithoutANameIsSavedAsANewWorkout() throws Exception {
        // Same setup as the previous test, but the name field is emptied before leaving.
        ActivityController<WorkoutEditorActivity> controller = openNewWorkoutEditor();
        WorkoutEditorActivity editor = controller.get();
        long localId = editor.presenter.getElraLor().localId;
        insertActivity(localId, 0, 42);
        editor.presenter.refresh();
        awaitMain(() -> !editor.presenter.daysInteractor.getSelectedDayActivities().isEmpty());

        ((EditText) editor.findViewById(R.id.workout_editor_name)).setText("");
        editor.finish();
        awaitMain(editor::isFinishing);

        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery("SELECT name FROM plan_definition WHERE _id = ?",
                new String[]{String.valueOf(localId)})) {
            assertTrue(cursor.moveToFirst());
            // An empty name is replaced with the app's default new-workout string when the workout
            // is stored.
            assertEquals(editor.getString(R.string.new_workout), cursor.getString(0));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void pickedCoverImageIsShrunkAndSelected() throws Exception {
        ActivityController<WorkoutEditorActivity> controller = openNewWorkoutEditor();
        WorkoutEditorActivity editor = controller.get();
        // This is the interactor's own list, so it reflects the picked image once the camera
        // result arrives, without another read.
        List<WorkoutImage> images = editor.presenter.workoutImagesInteractor.images;

        // the workout's empty image opens the picker; its first option starts the camera
        editor.presenter.onImageItemClicked(images.get(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Choosing the first option started the camera for a result.
        Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 2000 by 2000 ARGB_8888 bitmap takes 2000 × 2000 × 4 = 16,000,000 bytes. That is above
        // the 10,000,000-byte limit asserted below, so the check proves the image was shrunk.
        Bitmap photo = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888);
        // Delivers the photo as the camera result under the "data" extra.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // the picked image comes before the workout's own, at most 10 MB, and selected
        assertEquals(2, images.size());
        assertTrue(images.get(0).bitmap.getByteCount() <= 10000000);
        assertTrue(images.get(0).isSelected());
        controller.pause().stop().destroy();
    }

    @Test
    public void selectedActivityMovesToThePickedDay() throws Exception {
        ActivityController<WorkoutEditorActivity> controller = openNewWorkoutEditor();
        WorkoutEditorActivity editor = controller.get();
        long localId = editor.presenter.getElraLor().localId;
        // Two activities on days 0 and 1 make two days. The selected first day then lists one
        // item, which the wait below checks.
        insertActivity(localId, 0, 42);
        insertActivity(localId, 1, 43);
        editor.presenter.refresh();
        awaitMain(() -> editor.presenter.daysInteractor.getDays().size() == 2
                && editor.presenter.daysInteractor.getActivityListItems().size() == 1);

        // the activity of day 1 is ticked, then moved to day 2 with the move button's day list
        editor.onCheckBoxChanged((WorkoutEditorActivityItem) editor.presenter.daysInteractor.getActivityListItems().get(0), true);
        // The move button opens a dialog listing the days, and list position 1 is the second day.
        editor.findViewById(R.id.button_move).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        days.getListView().performItemClick(null, 1, 1);
        // After the move, the second day is selected and lists both activities, and the first day
        // is empty.
        awaitMain(() -> editor.presenter.daysInteractor.getSelectedDayIndex() == 1
                && editor.presenter.daysInteractor.getActivityListItems().size() == 2
                && editor.presenter.daysInteractor.getDays().get(0).isEmpty());

        // Rows whose deleted flag is null count as not deleted. Exactly one such row for exercise
        // 42 must remain, on day index 1, so the activity was moved rather than copied.
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery("SELECT plan_day_index FROM activity"
                + " WHERE plan_definition_local_id = ? AND activity_id = 42 AND IFNULL(deleted, 0) = 0",
                new String[]{String.valueOf(localId)})) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(0));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void anExerciseAddedFromTheEditorJoinsTheWorkoutsDay() throws Exception {
        // Stores one activity definition with id 55 before the editor opens, so the activity
        // browser lists exactly one row (awaited below).
        String json = new JSONObject().put("id", 55).put("name", "Squat").put("type", 1).toString();
        new ActivityDefinitionApi().store(List.of(AppBase.instance.applicationComponent.activityDefinitionMapper()
                .fromJsonModel(LoganSquare.parse(json, ActivityDefinitionJsonModel.class))));
        ActivityController<WorkoutEditorActivity> controller = openNewWorkoutEditor();
        WorkoutEditorActivity editor = controller.get();
        long localId = editor.presenter.getElraLor().localId;

        // The add button starts the activity browser for a result. That browser is built from the
        // started intent, because Robolectric does not launch it by itself.
        editor.findViewById(R.id.button_add).performClick();
        ActivityBrowserActivity browser = Robolectric.buildActivity(ActivityBrowserActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = browser.findViewById(R.id.list);
        awaitMain(() -> list.getChildCount() == 1);
        // Tapping the row selects the exercise. The add button then stores it and finishes the
        // browser.
        list.getChildAt(0).performClick();
        browser.findViewById(R.id.add_button).performClick();
        awaitMain(browser::isFinishing);
        // Pausing and resuming the editor makes it reload the day's activities. The wait then
        // expects one activity on the selected day.
        controller.pause().resume();
        awaitMain(() -> editor.presenter.daysInteractor.getSelectedDayActivities().size() == 1);

        // The new activity row sits on the first day, day index 0, and holds definition id 55.
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery("SELECT activity_id FROM activity"
                + " WHERE plan_definition_local_id = ? AND plan_day_index = 0", new String[]{String.valueOf(localId)})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(55, cursor.getInt(0));
        }
        controller.pause().stop().destroy();
    }
}
