package app.android.common.structure.injection.module.activity;

import android.app.Activity;

/**
 * Holds the activity of a screen's component.
 */
public class ActivityModule {
    public final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
