package app.android.base.ui.injection.component;

import android.view.View;

import app.activity.cardio.data.ComponentProvider;
import velrato.android.virtuagym.injection.component.AppComponent;

/**
 * The component of a view of the activity detail screens: its screen's component.
 */
public final class ActivityViewComponent {
    public final AppComponent applicationComponent;

    public ActivityViewComponent(View view) {
        this.applicationComponent = (AppComponent) ComponentProvider.getComponent(view);
    }
}
