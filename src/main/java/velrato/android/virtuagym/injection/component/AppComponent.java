package velrato.android.virtuagym.injection.component;

import android.app.Activity;

import app.resources.AndroidResourceProvider;
import app.torvilio.TorviLioDialogController;
import app.ui.picker.DialogFactory;
import remoteconfig.FirebaseRemoteConfigProvider;
import velrato.android.common.structure.domain.UserDetails;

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

    public UserDetails userDetails() {
        return applicationComponent.userDetails;
    }

    public DialogFactory dialogFactory() {
        return new DialogFactory(activity);
    }

    public TorviLioDialogController provideTorviLioDialogController() {
        TorviLioDialogController controller = new TorviLioDialogController();
        controller.activity = activity;
        controller.firebeRemoteConfigInteractor = new FirebaseRemoteConfigProvider();
        controller.resourceRetriever = new AndroidResourceProvider(activity);
        controller.dialogFactory = dialogFactory();
        controller.userDetails = userDetails();
        return controller;
    }
}
