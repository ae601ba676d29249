package velrato.android.virtuagym.injection.component;

import android.app.Activity;

import com.facebook.CallbackManager;

import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.view.AccessActivity;

/**
 * The component ComponentProvider creates for each Activity; screens read it as an AppComponent
 * or an ActivityComponent.
 */
public class ActivityComponent extends ActivityComponent2 {

    public ActivityComponent(Activity activity, ApplicationComponent applicationComponent) {
        super(activity, applicationComponent);
    }

    public void inject(AccessActivity accessActivity) {
        accessActivity.accessPresenter = provideAccessPresenter();
        accessActivity.accessView = provideAccessView();
        accessActivity.callbackManager = CallbackManager.Factory.create();
    }
}
