package velrato.android.ui.activity.injection.component;

import android.view.View;

import app.activity.cardio.data.ComponentProvider;
import app.core.base.Preferences;
import app.deeplink.ActivityNavigator;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.injection.component.AppComponent;
import velrato.android.virtuagym.injection.component.ApplicationComponent;

/**
 * The component of a custom view of the activity screens: what it reads from its screen's
 * component and the app-wide one.
 */
public class ViewComponent {
    public final AppComponent appComponent;
    public final ApplicationComponent applicationComponent;

    public ViewComponent(View view) {
        this.appComponent = (AppComponent) ComponentProvider.getComponent(view);
        this.applicationComponent = appComponent.applicationComponent;
    }

    /** The user's details, which the strength panel's presenter keeps as its activity repository. */
    public UserDetails activityDataMapper() {
        return appComponent.userDetails();
    }

    public Preferences settings() {
        return AppBase.prefs;
    }

    public ActivityNavigator navigator() {
        return ((ActivityComponent) appComponent).provideActivityNavigator();
    }
}
