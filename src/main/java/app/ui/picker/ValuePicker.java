/*
 * Lets callers show a value dialog, listen to its buttons, and read or preset a float value.
 */
package app.ui.picker;

import app.ui.dialog.TwoButtonDialog;

public interface ValuePicker {
    void setListener(TwoButtonDialog.TwoButtonListener listener);

    void show();

    float getValue();

    void setValue(float value);
}
