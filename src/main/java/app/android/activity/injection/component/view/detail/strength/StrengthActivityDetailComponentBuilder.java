package app.android.activity.injection.component.view.detail.strength;

import android.view.View;

import app.android.base.ui.injection.component.ActivityViewComponent;

/**
 * Builds the component of a strength detail view (the sets of the strength panel).
 */
public final class StrengthActivityDetailComponentBuilder {
    private StrengthActivityDetailComponentBuilder() {
    }

    public static Object get(View view) {
        return new ActivityViewComponent(view);
    }
}
