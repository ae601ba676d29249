package app.fitness.shared.platform.injection.view.component.lookup;

import android.view.View;

import app.activity.cardio.data.ComponentProvider;
import velrato.android.ui.activity.presentation.widget.activity.listitem.Injector;
import velrato.android.virtuagym.injection.component.AppComponent;

/**
 * Finds the component of the screen a view is shown on.
 */
public final class ComponentFinder {

    private ComponentFinder() {
    }

    public static Object from(View view) {
        return new Injector((AppComponent) ComponentProvider.getComponent(view));
    }
}
