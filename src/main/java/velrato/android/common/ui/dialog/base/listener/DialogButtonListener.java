package velrato.android.common.ui.dialog.base.listener;

import android.app.Dialog;

/**
 * Hears the two buttons of a dialog.
 */
public interface DialogButtonListener {

    void onPositiveClicked(Dialog dialog);

    void onNegativeClicked(Dialog dialog);
}
