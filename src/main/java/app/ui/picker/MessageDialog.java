/*
 * Shows one message in the shared confirm layout with OkDialog's button;
 * DialogFactory.createMessageDialog(String) builds it. The text is fixed at construction and
 * written into confirm_message when the base class sets up its views.
 */
package app.ui.picker;

import android.content.Context;
import android.widget.TextView;

import app.ui.dialog.OkDialog;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * A message with an Ok button.
 */
public class MessageDialog extends OkDialog {
    public final String message;

    public MessageDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.dialog_confirm_content;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.confirm_message)).setText(message);
    }
}
