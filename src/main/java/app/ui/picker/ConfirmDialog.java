/*
 * Shows a message in the shared confirm layout, with the two buttons of TwoButtonDialog. One
 * constructor takes the title as a resource id and the other as text. A null title of either kind
 * leaves the title unset. setDialogButtonListener stores the caller's DialogButtonListener and
 * adapts it to the base class's TwoButtonListener, so each button click reaches it along with the
 * dialog.
 */
package app.ui.picker;

import android.app.Dialog;
import android.content.Context;

import velrato.android.common.ui.dialog.base.listener.DialogButtonListener;
import android.widget.TextView;

import app.ui.dialog.TwoButtonDialog;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Asks the user to confirm: an optional title, a message, and ok/cancel buttons whose clicks go to
 * the listener.
 */
public class ConfirmDialog extends TwoButtonDialog {
    public final String message;

    /**
     * Integer, not int, so a caller can pass null for no title.
     */
    public ConfirmDialog(Context context, Integer titleRes, String message) {
        super(context);
        this.message = message;
        if (titleRes != null) {
            setTitle(titleRes);
        }
    }

    /**
     * A bare null title would fit both constructors. Callers cast it, as DialogFactory does with
     * null as String?, to pick this one.
     */
    public ConfirmDialog(Context context, String title, String message) {
        super(context);
        this.message = message;
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.dialog_confirm_content;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.confirm_message)).setText(message);
    }

    private DialogButtonListener dialogButtonListener;

    public DialogButtonListener getDialogButtonListener() {
        return dialogButtonListener;
    }

    /** The OK/Cancel form of the listener: OK is the positive button, Cancel the negative one. */
    public void setDialogButtonListener(final DialogButtonListener dialogButtonListener) {
        // The field only feeds the getter. Clicks go through the adapter built next, which holds
        // the parameter itself. Setting a new listener replaces both.
        this.dialogButtonListener = dialogButtonListener;
        // The listener must be non-null, because both callbacks call it without a check.
        setListener(new TwoButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialogButtonListener.onPositiveClicked(dialog);
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialogButtonListener.onNegativeClicked(dialog);
            }
        });
    }
}
