/*
 * Single-button dialog labelled with the OK string that forwards the button click to an optional
 * OkListener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import app.res.StringIds;

public abstract class OkDialog extends SingleButtonDialog {


    public interface OkListener {
        void onOk(Dialog clickedDialog);
    }

    public OkListener listener;


    public OkDialog(Context context) {
        super(context);
    }

    @Override
    public void onButtonClicked(Dialog clickedDialog) {
        // Without a listener the click does nothing and the dialog stays open.
        if (this.listener != null) {
            this.listener.onOk(clickedDialog);
        }
    }

    @Override
    public int getButtonTextResId() {
        return StringIds.dialog_button_ok;
    }
}
