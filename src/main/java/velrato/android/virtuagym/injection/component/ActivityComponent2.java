package velrato.android.virtuagym.injection.component;

import android.app.Activity;

/**
 * The per-screen component as dialogs and views read it; ComponentProvider's ActivityComponent is one.
 */
public class ActivityComponent2 extends AppComponent {
    public ActivityComponent2(Activity activity, ApplicationComponent applicationComponent) {
        super(activity, applicationComponent);
    }
}
