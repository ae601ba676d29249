package unnamed;

import android.view.View;

import app.torvilio.TorviLioDialog;

/**
 * Clicks of the upsell dialog's buttons: 0 is the become-pro button, 1 the cancel icon. Each hands
 * the click to the dialog's listener and closes the dialog.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int $id;
    public final Object $capturedThis;

    public ButtonClickListener(int id, Object capturedThis) {
        this.$id = id;
        this.$capturedThis = capturedThis;
    }

    @Override
    public final void onClick(View view) {
        TorviLioDialog dialog = (TorviLioDialog) this.$capturedThis;
        if (this.$id == 0) {
            dialog.listener.onPositiveClick(dialog.getDialog());
        } else {
            dialog.listener.onNegativeClick(dialog.getDialog());
        }
        dialog.dismiss();
    }
}
