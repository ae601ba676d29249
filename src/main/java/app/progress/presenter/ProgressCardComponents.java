/*
 * Builds the dependency-injection components for activities and views and reads the stored tooltip
 * preference. Each builder first requires its static provider field to be set and a data component
 * to exist; it then wraps the given activity or view in a module and passes it, with a new
 * MainModule and the data component, to the generated component. Both provider fields are static
 * and shared by every caller, so they must be assigned before any builder runs, or the builder
 * throws NullPointerException.
 */
package app.progress.presenter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import common.AppBase;
import app.ui.view.ViewExtensionsKt;
import app.android.common.structure.injection.component.DataComponent;
import app.android.common.structure.injection.module.ViewModule;
import app.android.common.structure.injection.module.activity.ActivityModule;
import app.android.common.structure.presentation.widget.tooltip.TooltipPresenter;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import app.android.main.injection.component.DaggerActivityComponent;
import app.android.main.injection.component.DaggerViewComponent;
import app.android.main.injection.component.DaggerViewPresenterComponent;
import app.android.main.injection.module.MainModule;
import app.android.ui.core.injection.component.ViewPresenterComponent;
import app.android.ui.feature.injection.AppComponentProvider;
import app.android.ui.feature.injection.ViewPresenterComponentProvider;
import app.android.ui.feature.injection.component.ViewComponent;

public final class ProgressCardComponents implements e2.b.b<ProgressCardPresenter> {

    /**
     * Must be assigned before buildViewPresenterComponent runs; the builder only checks that it is
     * non-null and does not call it.
     */
    public static ViewPresenterComponentProvider viewPresenterComponentProvider;

    /**
     * Checked for null by buildActivityComponent and buildViewComponent before they build
     * anything.
     */
    public static AppComponentProvider appComponentProvider;

    /**
     * Sets the presenter's tooltip flag. A value saved under the preference key wins. With no
     * saved value, tooltips default to on for users who are not logged in and off for users who
     * are. A null presenter throws NullPointerException.
     */
    public static void initTooltipPreference(TooltipPresenter tooltipPresenter) {
        if (tooltipPresenter == null) {
            throw null;
        }
        tooltipPresenter.tooltipEnabled = AppBase.prefs.getBoolean("profile.tooltip_enalbled", !tooltipPresenter.userDetails.isLoggedIn());
    }

    public static ActivityComponent buildActivityComponent(FragmentActivity activity) {
        // A null provider passes the cast and reaches throw null, which raises
        // NullPointerException. A provider of any other type fails the cast with
        // ClassCastException.
        if ((Virtuagym.AppInjector) appComponentProvider == null) {
            throw null;
        }
        DataComponent dataComponent = ViewExtensionsKt.getDataComponent();
        if (dataComponent == null) {
            throw null;
        }
        ActivityModule activityModule = new ActivityModule(activity);
        MainModule mainModule = new MainModule();
        // Dagger's builder check throws IllegalStateException for a null argument; the data
        // component was already checked above.
        dagger.internal.Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
        dagger.internal.Preconditions.checkBuilderRequirement(dataComponent, DataComponent.class);
        return new DaggerActivityComponent(activityModule, mainModule, dataComponent, null);
    }

    public static ViewComponent buildViewComponent(View view) {
        if ((Virtuagym.AppInjector) appComponentProvider == null) {
            throw null;
        }
        DataComponent dataComponent = ViewExtensionsKt.getDataComponent();
        if (dataComponent == null) {
            throw null;
        }
        ViewModule viewModule = new ViewModule(view);
        MainModule mainModule = new MainModule();
        dagger.internal.Preconditions.checkBuilderRequirement(viewModule, ViewModule.class);
        dagger.internal.Preconditions.checkBuilderRequirement(dataComponent, DataComponent.class);
        return new DaggerViewComponent(viewModule, mainModule, dataComponent, null);
    }

    /**
     * Unlike the other two builders, this one creates no module. The component is built from the
     * data component alone, and the view is used only for the getContext call.
     */
    public static ViewPresenterComponent buildViewPresenterComponent(View view) {
        if ((Virtuagym.ViewPresenterInjector) viewPresenterComponentProvider == null) {
            throw null;
        }
        DataComponent dataComponent = ViewExtensionsKt.getDataComponent();
        if (dataComponent == null) {
            throw null;
        }
        view.getContext();
        dagger.internal.Preconditions.checkBuilderRequirement(dataComponent, DataComponent.class);
        return new DaggerViewPresenterComponent(dataComponent, null);
    }
}
