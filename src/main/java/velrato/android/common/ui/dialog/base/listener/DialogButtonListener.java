package velrato.android.common.ui.dialog.base.listener;

import android.app.Dialog;

/**
 * Hears the two buttons of a dialog.
 */
public interface DialogButtonListener {

    default void onPositiveClicked(Dialog dialog) {
        onOkClicked(dialog);
    }

    default void onNegativeClicked(Dialog dialog) {
        onCancelClicked(dialog);
    }

    /** The OK/Cancel dialog's names of the two buttons; a listener overrides one pair. */
    default void onOkClicked(Dialog dialog) {
        onPositiveClicked(dialog);
    }

    default void onCancelClicked(Dialog dialog) {
        onNegativeClicked(dialog);
    }
}
