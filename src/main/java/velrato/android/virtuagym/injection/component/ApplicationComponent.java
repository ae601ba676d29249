package velrato.android.virtuagym.injection.component;

import common.AppBase;

/**
 * The app-wide component: the objects that live as long as the app, created once by the app object.
 */
public class ApplicationComponent {

    public final AppBase app;

    public ApplicationComponent(AppBase app) {
        this.app = app;
    }
}
