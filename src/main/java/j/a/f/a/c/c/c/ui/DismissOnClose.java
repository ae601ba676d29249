/*
 * Shared, stateless OK listener that closes whichever dialog reports the OK press.
 */
package j.a.f.a.c.c.c.ui;

import android.app.Dialog;

import app.ui.dialog.OkDialog;

public final class DismissOnClose implements OkDialog.OkListener {
    /**
     * One shared instance is enough, since the listener keeps no state.
     */
    public static final DismissOnClose INSTANCE = new DismissOnClose();

    @Override
    public final void onOk(Dialog dialog) {
        dialog.dismiss();
    }
}
