/*
 * Click handler that closes a PauseDialogFragment and then notifies that fragment's callback, if
 * one is set.
 */
package j.a.f.a.c.c.c.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final PauseDialogFragment dialog;

    @Override
    public final void onClick(View view) {
        // The state-loss variant lets dismissal happen even after the host state was saved.
        this.dialog.dismissAllowingStateLoss();
        if (this.dialog.callback != null) {
            this.dialog.callback.onDismiss();
        }
    }

    public DismissClickListener(PauseDialogFragment pauseDialogFragment) {
        this.dialog = pauseDialogFragment;
    }
}
