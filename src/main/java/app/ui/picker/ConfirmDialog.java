package app.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.ui.dialog.TwoButtonDialog;

/**
 * A question with a confirm and a cancel button; both clicks go to the listener.
 */
public class ConfirmDialog {

    public String positiveButtonText;
    public TwoButtonDialog.TwoButtonListener listener;
    private final Context context;
    private final String title;
    private final String message;

    public ConfirmDialog(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        builder.setPositiveButton(positiveButtonText != null ? positiveButtonText : context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onPositiveClick((Dialog) d);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onNegativeClick((Dialog) d);
            }
        });
        builder.show();
    }
}
