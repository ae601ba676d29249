/*
 * Opens the note editor with a starting note, edits the text field, and finishes the screen. It
 * checks that RESULT_OK and the edited text come back in the result Intent.
 */
package app.player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import velrato.android.ui.activity.presentation.screen.activity.editnote.view.ActivityPlayerEditNoteActivity;
import velrato.android.virtuagym.pro.zonazero.R;

@RunWith(RobolectricTestRunner.class)
public class EditNoteTest {

    @Test
    public void editedNoteComesBackAsTheResult() {
        // The note is handed in through the Kotlin companion's createIntent, and the editor must
        // prefill the field with it.
        Intent intent = ActivityPlayerEditNoteActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "Knees over toes");
        ActivityPlayerEditNoteActivity screen = Robolectric.buildActivity(ActivityPlayerEditNoteActivity.class, intent).setup().get();
        assertEquals("Edit note", screen.getSupportActionBar().getTitle().toString());
        EditText note = screen.findViewById(R.id.activity_note);
        assertEquals("Knees over toes", note.getText().toString());

        note.setText("Knees over toes, back straight");
        // Finishing the screen is what sets the result, so the shadow can only read the code and
        // the Intent after this call.
        screen.finish();

        ShadowActivity shadow = Shadows.shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The edited note must come back under the key "extra_activity_note".
        assertEquals("Knees over toes, back straight", shadow.getResultIntent().getStringExtra("extra_activity_note"));
    }
}
