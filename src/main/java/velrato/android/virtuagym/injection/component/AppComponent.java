package velrato.android.virtuagym.injection.component;

import android.app.Activity;

/**
 * A screen's component: creates the screen's objects (presenters, views, models) once per screen
 * and hands them to the screen's classes through their inject methods.
 */
public class AppComponent {

    public final Activity activity;

    public final ApplicationComponent applicationComponent;

    public AppComponent(Activity activity, ApplicationComponent applicationComponent) {
        this.activity = activity;
        this.applicationComponent = applicationComponent;
    }
}
