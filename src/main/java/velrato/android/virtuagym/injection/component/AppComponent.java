package velrato.android.virtuagym.injection.component;

import android.app.Activity;

import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;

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

    public ImageLoader imageLoader() {
        return new ImageLoader(activity);
    }

    public UserDetails userDetails() {
        return applicationComponent.userDetails;
    }
}
