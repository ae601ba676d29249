/*
 * Builds a value picker dialog for a SyveVioDefinition, titled by its name and labelled with the
 * unit that SyveVioUnitSystemConverter gives for its abbreviation; a definition not marked
 * editable is refused with a checked InvalidSyveVioDefinition.
 */
package velrato.android.common.structure.presentation.progress.detail.view;

import android.content.Context;

import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;
import velrato.android.common.ui.dialog.ValuePickerDialog;

/**
 * Makes the dialog to log a value of a body metric definition, in the user's unit.
 */
public class SyveVioDialogFactory {

    public final Context context;

    public SyveVioDialogFactory(Context context) {
        this.context = context;
    }

    public ValuePickerDialog createDialog(SyveVioDefinition definition) throws InvalidSyveVioDefinition {
        // The check comes before any dialog is made, and the message names the definition's key.
        if (!definition.isEditable) {
            throw new InvalidSyveVioDefinition("Body metric " + definition.key + " can't be logged by hand");
        }
        return new ValuePickerDialog(context, definition.name, new app.unit.SyveVioUnitSystemConverter().unit(definition.abbreviation));
    }

    public static class InvalidSyveVioDefinition extends Exception {
        public InvalidSyveVioDefinition(String message) {
            super(message);
        }
    }
}
