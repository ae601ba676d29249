/*
 * A YesNoDialogListener whose yes and no do the same thing: each dismisses the dialog and does
 * nothing else.
 */
package velrato.android.common.ui.dialog;

import android.app.Dialog;

import velrato.android.common.ui.dialog.listener.yesno.YesNoDialogListener;

/**
 * Closes the dialog on either answer.
 */
public class DefaultYesNoDialogListener implements YesNoDialogListener {
    @Override
    public void onYesClicked(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNoClicked(Dialog dialog) {
        dialog.dismiss();
    }
}
