package velrato.android.virtuagym.injection.component;

import android.app.Activity;
import android.content.Context;

import javax.inject.Provider;

import app.core.base.Preferences;
import app.resources.ResourceProvider;
import app.ui.view.ViewExtensionsKt;
import app.unit.WeightUnit;
import common.AppBase;
import fit.platform.common.core.data.ApiService;
import fit.platform.common.core.injection.module.UnitsModule;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;

import app.resources.AndroidResourceProvider;
import app.torvilio.TorviLioDialogController;
import app.ui.picker.DialogFactory;
import remoteconfig.FirebaseRemoteConfigProvider;
import velrato.android.common.structure.domain.UserDetails;

import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;

/**
 * A screen's component: creates the screen's objects (presenters, views, models) once per screen
 * and hands them to the screen's classes through their inject methods.
 */
public class AppComponent {

    public final Activity activity;

    public final ApplicationComponent applicationComponent;

    public final Provider<Preferences> appSettingsProvider = () -> AppBase.prefs;

    public final Provider<AppBase> appBaseProvider = () -> AppBase.instance;

    /** The common module's API service; none is in the build yet. */
    public final ApiService apiService = null;

    public final ResourceProvider resourceRetriever;

    public final WeightUnit weightUnit = ViewExtensionsKt.provideWeightUnit(new UnitsModule());

    public final Context context;

    public final FirebaseAnalyticsInteractor analyticsInteractor = new FirebaseAnalyticsInteractor();

    public AppComponent(Activity activity, ApplicationComponent applicationComponent) {
        this.activity = activity;
        this.applicationComponent = applicationComponent;
        this.context = activity;
        this.resourceRetriever = new AndroidResourceProvider(activity);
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

    public ImageLoader imageLoader() {
        return new ImageLoader(activity);
    }
}
