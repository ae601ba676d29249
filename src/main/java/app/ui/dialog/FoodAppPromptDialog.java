/*
 * Shows a message in the shared confirm layout with a single button whose label the caller picks.
 * The base dialog asks back for the layout, the view setup and the button text. Both values are
 * fixed at construction and read back by those hooks.
 */
package app.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Offers to open the nutrition app: a message and one button, labelled launch or install.
 */
public class FoodAppPromptDialog extends OkDialog {
    public final String message;
    public final int buttonTextResId;

    public FoodAppPromptDialog(Context context, String message, int buttonTextResId) {
        super(context);
        this.message = message;
        this.buttonTextResId = buttonTextResId;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.dialog_confirm_content;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.confirm_message)).setText(message);
    }

    /**
     * Returns the caller's resource id, not a fixed one, so one class serves both button labels.
     */
    @Override
    public int getButtonTextResId() {
        return buttonTextResId;
    }
}
