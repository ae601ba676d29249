package velrato.android.common.ui.dialog.base.listener;

import android.app.Dialog;

import app.ui.dialog.TwoButtonDialog;

/** The confirm/cancel form of a two-button dialog's listener: confirm is the positive button. */
public interface ConfirmationListener extends TwoButtonDialog.TwoButtonListener {
    void onCancel(Dialog dialog);

    void onConfirm(Dialog dialog);

    @Override
    default void onPositiveClick(Dialog dialog) {
        onConfirm(dialog);
    }

    @Override
    default void onNegativeClick(Dialog dialog) {
        onCancel(dialog);
    }
}
