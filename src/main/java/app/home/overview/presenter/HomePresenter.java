package app.home.overview.presenter;

import app.data.location.LocationSettingsBus;
import app.domain.wifi.club.virtualcycling.VirtualCyclingController;
import app.domain.wifi.meraki.MerakiWifiInteractor;
import app.home.community.view.HomeCommunityFragment;
import app.home.overview.model.NavigationFabInteractor;
import app.home.overview.model.NavigationItem;
import app.navigation.DeeplinkBus;
import app.navigation.FoodAppNavigator;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import app.scanner.result.QrScannerResultHandler;
import app.widget.weekschedule.model.WeekDiaryBus;
import common.data.analytics.FirebaseAnalyticsInteractor;
import common.domain.club.features.ClubFeatures;
import common.domain.sync.SyncBus;
import common.domain.sync.SyncCommander;
import velrato.android.common.structure.presentation.base.Presenter;
import common.presentation.resource.ResourceRetriever;
import features.neohealth.data.bluetooth.BluetoothController;
import features.neohealth.domain.model.jstyle.device.go.NeoHealthGo;
import features.neohealth.domain.model.jstyle.device.go.NeoHealthGoController;
import features.neohealth.domain.model.jstyle.device.one.NeoHealthOne;
import features.neohealth.domain.model.jstyle.device.one.NeoHealthOneController;
import features.neohealth.domain.model.pulse.NeoHealthPulse;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the home screen's navigation fab, tracking whether it is expanded and which items the
 * View shows.
 */
public final class HomePresenter extends Presenter {
    public FirebaseAnalyticsInteractor analyticsInteractor;
    public View view;
    public boolean isFabExpanded;
    public NeoHealthGo zallaFenGo;
    public NeoHealthOne zallaFenOne;
    public NeoHealthPulse zallaFenPulse;
    public NeoHealthGoController zallaFenGoController;
    public NeoHealthOneController zallaFenOneController;
    public BluetoothController bluetoothController;
    public QrScannerResultHandler qrScannerResultHandler;
    public VirtualCyclingController virtualCyclingController;
    public DeeplinkBus deeplinkBus;
    public ResourceRetriever resourceRetriever;
    public LocationSettingsBus locationSettingsBus;
    public SyncBus syncBus;
    public SyncCommander syncCommander;
    public NavigationFabInteractor navigationFabInteractor;
    public Navigator navigator;
    public FoodAppNavigator foodAppNavigator;
    public MerakiWifiInteractor merakiInteractor;
    public WeekDiaryBus weekDiaryBus;
    /**
     * Holds Rx subscriptions together so they can be released as one.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public final void collapseFab() {
        // The flag is cleared before the view hides the fab, mirroring expandFab.
        isFabExpanded = false;
        view.hideFab();
    }

    public final void expandFab() {
        // The flag is set before the items are built and shown, so it already reads true while the
        // view updates.
        isFabExpanded = true;
        View view = this.view;
        NavigationFabInteractor navigationFabInteractor = this.navigationFabInteractor;

        // Collect the navigation items shown in the expanded fab, in display order
        ArrayList<NavigationItem> items = new ArrayList<>();
        // Moving any of these calls moves that whole group within the fab.
        navigationFabInteractor.addTrainingItems(items);
        navigationFabInteractor.addActivityItems(items);
        navigationFabInteractor.addHealthItems(items);
        navigationFabInteractor.addMeasurementItems(items);
        ClubFeatures clubFeatures = navigationFabInteractor.clubFeatures;
        // Nutrition is the only entry added directly here rather than by the interactor. It lands
        // between the measurement and progress groups, and only when the club's features enable
        // it.
        if (clubFeatures.isNutritionEnabled()) {
            items.add(NavigationItem.NUTRITION);
        }
        navigationFabInteractor.addProgressItems(items);
        navigationFabInteractor.addDeviceItems(items);
        // Each expand builds a fresh list, so a list the view received earlier is never changed
        // afterwards.
        view.showNavigationItems(items);
    }

    public final ResourceRetriever getResourceRetriever() {
        return resourceRetriever;
    }

    public interface View {
        void showMessage(String message);

        void showLoading();

        void showNavigationItems(List<NavigationItem> navigationItems);

        HomeCommunityFragment getDiaryData();

        void showTitle(String title);

        void showUrl(String url);

        void hideFab();
    }
}
