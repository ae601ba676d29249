package velrato.android.virtuagym.injection.component;

import android.app.Activity;

import java.util.Arrays;

import app.fitness.common.structure.presentation.screen.pro.pricing.presenter.ProPricingPresenter;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.virtuagym.pro.zonazero.R;

import app.home.overview.presenter.HomeNavigationPresenter;
import app.home.overview.presenter.HomePresenter;
import app.home.overview.presenter.HomeScreenTabsInteractor;
import common.AppBase;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import velrato.android.virtuagym.structure.presentation.navigation.DeeplinkHandler;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationFabInteractor;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;

/**
 * The component ComponentProvider creates for each Activity; screens read it as an AppComponent
 * or an ActivityComponent.
 */
public class ActivityComponent extends ActivityComponent2 {

    public ActivityComponent(Activity activity, ApplicationComponent applicationComponent) {
        super(activity, applicationComponent);
    }

    public void inject(HomeActivity homeActivity) {
        HomePresenter presenter = new HomePresenter();
        presenter.navigationFabInteractor = new NavigationFabInteractor(new ClubFeatures(AppBase.prefs));
        presenter.navigator = new Navigator(activity);
        homeActivity.presenter = presenter;
        homeActivity.navigationPresenter = new HomeNavigationPresenter(new HomeScreenTabsInteractor(activity));
        homeActivity.deeplinkHandler = new DeeplinkHandler();
        homeActivity.primaryColor = applicationComponent.primaryColor();
        homeActivity.dialogFactory = dialogFactory();
    }

    public ProPricingPresenter proPricingPresenter() {
        return new ProPricingPresenter(Arrays.asList(activity.getString(R.string.pro_membership_sku_first),
                activity.getString(R.string.pro_membership_sku_second), activity.getString(R.string.pro_membership_sku_third)),
                new SyncCommander(activity));
    }
}
