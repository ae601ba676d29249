package velrato.android.ui.activity.presentation.widget.activity.listitem;

import android.app.Activity;

import app.activity.cardio.data.ComponentProvider;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.injection.component.AppComponent;

/**
 * The component a view found for itself (see ComponentFinder): its screen's app component.
 */
public class Injector {

    public final AppComponent appComponent;

    public Injector(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /** A screen's activity component. */
    public static ActivityComponent activityComponent(Activity activity) {
        return ComponentProvider.activityComponent(activity);
    }
}
