/*
 * Robolectric tests of two reusable dialogs, a single-unit number picker and a radio-button
 * chooser. Each dialog is set up through its public fields and setters, shown, clicked, and then
 * checked through the listener it reports to.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.res.IdResources;
import app.ui.dialog.RadioGroupDialog;
import app.ui.dialog.TwoButtonDialog;
import app.ui.numberpicker.Increment;
import app.ui.picker.SingleUnitPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit creates a new test instance per test method, so each test gets its own activity from
     * this initializer.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void pickerDialogShowsTitleAndButtonsAndReportsThePickedValue() {
        SingleUnitPickerDialog dialog = new SingleUnitPickerDialog(activity);
        dialog.setTitle("Weight");
        dialog.minValue = 20;
        dialog.maxValue = 200;
        // The range is 20 to 200 in steps of 0.5, with unit kg. The value 72.5 must be shown at
        // the picker's current index as the label "72.5 kg", which combines the number with
        // unitName.
        dialog.setIncrement(Increment.create(0.5f));
        dialog.unitName = "kg";
        dialog.setValue(72.5f);
        final List<Dialog> positive = new ArrayList<>();
        dialog.setListener(new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void onPositiveClick(Dialog clicked) {
                positive.add(clicked);
            }

            @Override
            public void onNegativeClick(Dialog clicked) {
                // Fails the test if cancel is reported instead of OK.
                throw new AssertionError("negative clicked");
            }
        });
        dialog.show();

        assertEquals("Weight", ((TextView) dialog.findViewById(IdResources.title)).getText().toString());
        Button ok = dialog.findViewById(IdResources.button_ok);
        assertEquals("OK", ok.getText().toString());
        assertEquals("Cancel", ((Button) dialog.findViewById(IdResources.button_cancel)).getText().toString());
        assertEquals("72.5 kg", dialog.picker.getDisplayedValues()[dialog.picker.getValue()]);

        // OK must call the positive callback exactly once, pass the dialog itself, and leave the
        // picked value at 72.5.
        ok.performClick();

        assertEquals(1, positive.size());
        assertSame(dialog, positive.get(0));
        assertEquals(72.5f, dialog.getValue(), 0.001f);
    }

    @Test
    public void radioGroupDialogReportsTheChosenOptionAndCloses() {
        // Instantiated as an empty anonymous subclass. The title, options and listener are set
        // through its fields before show().
        RadioGroupDialog dialog = new RadioGroupDialog(activity) {
        };
        dialog.setTitle("Privacy");
        dialog.options = Arrays.asList("Only me", "Staff members", "Everyone in my club");
        final List<Integer> chosen = new ArrayList<>();
        dialog.selectionListener = new RadioGroupDialog.SelectionListener() {
            @Override
            public void onSelected(int optionIndex) {
                chosen.add(optionIndex);
            }
        };
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("Cancel", dialog.button.getText().toString());

        RadioGroup group = dialog.radioGroup;
        // One radio button is created per option in list order, so child 1 is the second option,
        // "Staff members".
        assertEquals(3, group.getChildCount());
        assertEquals("Staff members", ((TextView) group.getChildAt(1)).getText().toString());
        // Clicking an option must report its zero-based index once and dismiss the dialog without
        // the Cancel button being pressed.
        group.getChildAt(1).performClick();

        assertEquals(Arrays.asList(1), chosen);
        assertFalse(dialog.isShowing());
    }
}
