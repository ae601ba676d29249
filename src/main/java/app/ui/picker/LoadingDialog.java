package app.ui.picker;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with a message while work runs.
 */
public class LoadingDialog extends ProgressDialog {

    public int accentColor;

    public LoadingDialog(Context context, int messageId) {
        super(context);
        setMessage(context.getString(messageId));
        setIndeterminate(true);
    }

    public LoadingDialog(Context context, CharSequence message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
    }

    /** The editor's name for the accent colour of the loader. */
    public int getLoaderColor() {
        return accentColor;
    }

    public int getBodyColor() {
        return accentColor;
    }

    public void setBodyColor(int bodyColor) {
        accentColor = bodyColor;
    }

    public void setLoaderColor(int loaderColor) {
        accentColor = loaderColor;
    }
}
