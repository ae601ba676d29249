/*
 * Maps the two-button dialog's positive and negative callbacks onto yes and no. An implementer
 * writes only onYesClicked and onNoClicked, and the defaults send positive to yes and negative to
 * no.
 */
package velrato.android.common.ui.dialog.listener.yesno;

import android.app.Dialog;

import app.ui.dialog.TwoButtonDialog;

/**
 * Gets the clicks of a yes/no dialog's buttons.
 */
public interface YesNoDialogListener extends TwoButtonDialog.TwoButtonListener {
    void onYesClicked(Dialog dialog);

    void onNoClicked(Dialog dialog);

    @Override
    default void onPositiveClick(Dialog dialog) {
        onYesClicked(dialog);
    }

    @Override
    default void onNegativeClick(Dialog dialog) {
        onNoClicked(dialog);
    }
}
