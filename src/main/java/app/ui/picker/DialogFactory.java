package app.ui.picker;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Creates the app's dialogs for one screen.
 */
public class DialogFactory {
    public final Activity activity;

    public DialogFactory(Activity activity) {
        this.activity = activity;
    }

    /** A confirm dialog whose positive button reads positiveTextRes. */
    public ConfirmDialog createConfirmDialog(Integer titleRes, String message, int positiveTextRes) {
        ConfirmDialog dialog = new ConfirmDialog(activity, titleRes, message);
        dialog.positiveActionText = activity.getString(positiveTextRes);
        return dialog;
    }

    /** A dialog that only shows the text. */
    public AlertDialog createTextDialog(String text) {
        return new AlertDialog.Builder(activity).setMessage(text).create();
    }
}
