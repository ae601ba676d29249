/*
 * Inserts a definition and an activity row, loads the exercise view model for that row, and opens
 * the notes screen through the navigator from a plain host activity. A click on the workout note
 * card starts the editor for a result, and the test builds that editor from the captured intent,
 * types a note and finishes it. It then hands the editor's result code and intent back to the
 * notes screen, finishes that screen and waits for it, and finally reads the note column of the
 * activity row.
 */
package app.activity.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.android.common.structure.injection.component.DataComponent;
import app.deeplink.ActivityNavigator;
import app.exercise.loader.ExerciseViewModel;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.ui.activity.presentation.screen.activity.editnote.view.ActivityPlayerEditNoteActivity;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNotesActivity;
import velrato.android.virtuagym.pro.zonazero.R;

/** The notes screen as the player opens it: a workout note written in its editor is stored on the activity. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNotesScreenTest {

    @Test
    public void aSavedNoteIsStoredOnTheActivity() throws Exception {
        // User id 7 matches the user_id written into the activity row.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).commit();
        ContentValues definition = new ContentValues();
        definition.put("id", 62);
        definition.put("name", "Rowing");
        definition.put("type", 0);
        DataComponent.getCurrent().database().insert("activity_definition", null, definition);
        ContentValues row = new ContentValues();
        row.put("timestamp", System.currentTimeMillis());
        row.put("activity_id", 62);
        row.put("user_id", 7);
        row.put("deleted", 0);
        row.put("time", 600);
        row.put("energy_consumption", 0);
        row.put("distance", 0);
        row.put("speed", 0);
        long rowing = DataComponent.getCurrent().database().insert("activity", null, row);
        // The loader is blocked on so the navigator gets a fully loaded view model for the new
        // row.
        ExerciseViewModel info = AppBase.instance.applicationComponent.exerciseLoader().loadExercise(rowing).toBlocking().value();

        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = player;
        navigator.userDetails = new UserDetails();
        navigator.openActivityNotes(info, true, false);
        ActivityController<ActivityNotesActivity> controller =
                Robolectric.buildActivity(ActivityNotesActivity.class, shadowOf(player).getNextStartedActivity()).setup();
        ActivityNotesActivity notes = controller.get();

        ((ViewGroup) notes.findViewById(R.id.workout_note_card)).getChildAt(1).performClick();
        // The intent is kept, because the same one must be passed back with the result below.
        Intent editorIntent = shadowOf(notes).getNextStartedActivityForResult().intent;
        ActivityPlayerEditNoteActivity editor = Robolectric.buildActivity(ActivityPlayerEditNoteActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.activity_note)).setText("Keep the back straight");
        // The result code and intent are read from the editor's shadow after it finishes and
        // delivered to the notes screen as the reply to its request.
        editor.finish();
        shadowOf(notes).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        notes.finish();
        // Up to 30 rounds of a 20 ms sleep plus draining the looper, stopping once the notes
        // screen reports it is finishing.
        for (int i = 0; i < 30 && !notes.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(notes.isFinishing());
        // The insert above returned the rowid, so this reads back the exact row the note was meant
        // for.
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery("SELECT note FROM activity WHERE rowid = ?",
                new String[]{String.valueOf(rowing)})) {
            cursor.moveToFirst();
            assertEquals("Keep the back straight", cursor.getString(0));
        }
        controller.pause().stop().destroy();
    }
}
