/*
 * Single-button dialog whose button is labelled with the cancel string; a click goes to
 * onCancelClickListener when one is set, otherwise the dialog cancels itself.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import app.res.StringIds;

public abstract class CancelDialog extends SingleButtonDialog {

    public interface CancelListener {
        void onCancel(Dialog clickedDialog);
    }

    public CancelListener onCancelClickListener;


    public CancelDialog(Context context) {
        super(context);
    }

    @Override
    public void onButtonClicked(Dialog clickedDialog) {
        // When a listener is set, closing the dialog is left to it; nothing here cancels in that
        // case.
        if (this.onCancelClickListener != null) {
            this.onCancelClickListener.onCancel(clickedDialog);
        } else {
            cancel();
        }
    }

    @Override
    public int getButtonTextResId() {
        return StringIds.dialog_button_cancel;
    }
}
