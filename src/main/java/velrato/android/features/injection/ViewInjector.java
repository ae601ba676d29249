/*
 * Builds a new ActivityVideoViewComponent for whatever view it gets, so each call yields a fresh,
 * unshared component.
 */
package velrato.android.features.injection;

import android.view.View;

import velrato.android.ui.activity.injection.component.ActivityVideoViewComponent;

/**
 * Hands a custom view its component.
 */
public final class ViewInjector {
    private ViewInjector() {
    }

    public static Object getComponent(View view) {
        return new ActivityVideoViewComponent(view);
    }
}
