package velrato.android.common.ui.dialog;

import android.content.Context;

import app.ui.picker.ConfirmDialog;

/**
 * A question with yes and no buttons; the answers go to its listener, a YesNoDialogListener.
 */
public class YesNoDialog extends ConfirmDialog {

    public YesNoDialog(Context context, int titleRes, String message, int yesRes, int noRes) {
        super(context, titleRes, message);
        positiveActionText = context.getString(yesRes);
        negativeActionText = context.getString(noRes);
    }
}
