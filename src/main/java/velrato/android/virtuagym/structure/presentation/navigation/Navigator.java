package velrato.android.virtuagym.structure.presentation.navigation;

import android.app.Activity;

/**
 * Opens the app's screens from the screen it belongs to.
 */
public class Navigator {

    public Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }
}
