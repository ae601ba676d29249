/*
 * Checks, on a Robolectric-built host activity, that the instructions dialog gives one adapter row
 * to each instruction. Each row carries a one-based index such as "2.", and clicking the dialog's
 * button dismisses it.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.instruction.model.Instruction;
import app.res.IdResources;
import j.a.f.a.c.c.c.ui.ActivityInstructionsDialog;
import velrato.android.virtuagym.pro.zonazero.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityInstructionsDialogTest {

    @Test
    public void instructionsAreListedNumberedAndOkCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityInstructionsDialog dialog = new ActivityInstructionsDialog(activity,
                Arrays.asList(new Instruction("Stand with feet apart"), new Instruction("Bend the knees")));
        dialog.show();

        ListView list = dialog.findViewById(R.id.instructions_list);
        assertEquals(2, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a fresh row, and position 1 is the
        // second instruction, so its index label reads "2.".
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("2.", ((TextView) second.findViewById(R.id.index)).getText().toString());
        assertEquals("Bend the knees", ((TextView) second.findViewById(R.id.text)).getText().toString());

        assertTrue(dialog.isShowing());
        dialog.findViewById(IdResources.button).performClick();
        // The looper is drained so that any work the click posted to the main thread finishes
        // before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
