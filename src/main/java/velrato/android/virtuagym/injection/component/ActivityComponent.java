package velrato.android.virtuagym.injection.component;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import app.access.view.AccessView;
import app.fitness.common.structure.presentation.screen.pro.pricing.presenter.ProPricingPresenter;
import app.android.common.structure.data.api.ApiClient;
import app.schedule.overview.model.ScheduleRetrieveInteractor;
import com.facebook.CallbackManager;
import domain.api.schedule.parser.EventApiResponseParser;
import domain.api.schedule.requester.ScheduleRequester;
import domain.model.schedule.ScheduleEventMapper;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.view.AccessActivity;
import app.ui.picker.DialogFactory;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.data.network.NetworkDetector;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.presentation.google.smartlock.presenter.GoogleSmartLockPresenter;
import velrato.android.common.structure.presentation.keyboard.SoftKeyboardController;
import velrato.android.virtuagym.structure.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter;
import app.home.overview.presenter.HomeNavigationPresenter;
import app.home.overview.presenter.HomePresenter;
import app.home.overview.presenter.HomeScreenTabsInteractor;
import app.ui.picker.DialogFactory;
import com.facebook.CallbackManager;
import common.AppBase;
import java.util.Arrays;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.data.network.NetworkDetector;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.presentation.google.smartlock.presenter.GoogleSmartLockPresenter;
import velrato.android.common.structure.presentation.keyboard.SoftKeyboardController;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper;
import velrato.android.virtuagym.structure.presentation.navigation.DeeplinkHandler;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.view.AccessActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationFabInteractor;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.widget.settings.SettingsNavigationView;

/**
 * The component ComponentProvider creates for each Activity; screens read it as an AppComponent
 * or an ActivityComponent.
 */
public class ActivityComponent extends ActivityComponent2 {

    public ActivityComponent(Activity activity, ApplicationComponent applicationComponent) {
        super(activity, applicationComponent);
    }

    public void inject(SettingsNavigationView settingsNavigationView) {
        settingsNavigationView.primaryColor = applicationComponent.primaryColor();
    }

    public void inject(HomeActivity homeActivity) {
        HomePresenter presenter = new HomePresenter();
        presenter.navigationFabInteractor = new NavigationFabInteractor(new ClubFeatures());
        presenter.navigator = provideNavigator();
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

    /** The club schedule's day loader: the schedule requester with its parser and event mapper. */
    public ScheduleRetrieveInteractor interactor() {
        ScheduleRequester requester = new ScheduleRequester();
        requester.mApiClient = new ApiClient();
        requester.eventApiResponseParser = new EventApiResponseParser();
        ScheduleRetrieveInteractor interactor = new ScheduleRetrieveInteractor();
        interactor.scheduleRequester = requester;
        interactor.eventMapper = new ScheduleEventMapper();
        interactor.userDetails = applicationComponent.userDetails;
        return interactor;
    }

    public void inject(AccessActivity accessActivity) {
        accessActivity.accessPresenter = provideAccessPresenter();
        accessActivity.accessView = provideAccessView();
        accessActivity.callbackManager = CallbackManager.Factory.create();
    }
}
