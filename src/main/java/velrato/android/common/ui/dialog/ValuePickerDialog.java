/*
 * Builds the whole dialog in the constructor: a decimal-number field whose hint is the unit, and
 * OK and cancel buttons that forward to a DialogButtonListener given later through
 * setButtonListener. OK first checks getValue, which parses the field's text and gives NaN for
 * input it can't read. Cancel forwards whenever a listener is set.
 */
package velrato.android.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import java.util.Locale;

import velrato.android.common.ui.dialog.base.listener.DialogButtonListener;

/**
 * A dialog to enter one number (a body metric value), with OK and cancel.
 */
public class ValuePickerDialog extends AlertDialog {

    public final EditText valueInput;
    private DialogButtonListener buttonListener;

    public ValuePickerDialog(Context context, String title, String unit) {
        super(context);
        setTitle(title);
        valueInput = new EditText(context);
        valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        valueInput.setHint(unit);
        setView(valueInput);
        // With nothing readable entered, OK only closes the dialog: no value is stored.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (buttonListener != null && !Float.isNaN(getValue())) {
                buttonListener.onPositiveClicked(this);
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> {
            if (buttonListener != null) {
                buttonListener.onNegativeClicked(this);
            }
        });
    }

    public void setValue(float value) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale, e.g. 72.46 is
        // shown as "72.5".
        valueInput.setText(String.format(Locale.US, "%.1f", value));
    }

    /** The entered value; NaN when nothing readable is entered. */
    public float getValue() {
        try {
            // A comma is turned into a dot first, so "72,5" reads as 72.5. An empty field makes
            // parseFloat throw, so it gives NaN.
            return Float.parseFloat(valueInput.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    public void setButtonListener(DialogButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}
