package velrato.android.ui.activity.presentation.widget.dialog;

import android.app.Activity;

/**
 * Dialogs of the activity views, shown over their Activity.
 */
public final class ActivityUIDialogFactory {
    public Activity activity;
}
