package velrato.android.common.ui.dialog.listener.ok;

import android.app.Dialog;

import app.ui.dialog.OkDialog;

/**
 * Gets the click of an OK dialog's button.
 */
public interface OkDialogListener extends OkDialog.OkListener {
    void onOkClicked(Dialog dialog);

    @Override
    default void onOk(Dialog clickedDialog) {
        onOkClicked(clickedDialog);
    }
}
