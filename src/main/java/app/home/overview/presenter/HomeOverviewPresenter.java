package app.home.overview.presenter;

import app.data.location.LocationSettingsBus;
import app.virtualcycling.VirtualCyclingController;
import app.domain.wifi.meraki.MerakiWifiInteractor;
import velrato.android.virtuagym.structure.presentation.screen.home.community.view.HomeCommunityFragment;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationFabInteractor;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationItem;
import app.navigation.DeeplinkBus;
import app.navigation.FoodAppNavigator;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.scanner.result.QrScannerResultHandler;
import app.widget.weekschedule.model.WeekDiaryBus;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.presentation.base.Presenter;
import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import app.bluetooth.BluetoothController;
import features.neohealth.domain.model.jstyle.device.go.NeoHealthGo;
import features.neohealth.domain.model.jstyle.device.go.NeoHealthGoController;
import features.neohealth.domain.model.jstyle.device.one.NeoHealthOne;
import features.neohealth.domain.model.jstyle.device.one.NeoHealthOneController;
import features.neohealth.domain.model.pulse.NeoHealthPulse;
import rx.subscriptions.CompositeSubscription;
import android.content.Intent;
import app.unit.Timestamp;
import app.deeplink.ActivityNavigator;
import app.android.ui.activity.presentation.screen.activity.browser.DayActions;
import velrato.android.common.structure.data.analytics.NotificationAnalyticsData;
import velrato.android.virtuagym.structure.presentation.screen.diary.day.model.DiaryModifiedData;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the home screen's navigation fab, tracking whether it is expanded and which items the
 * View shows.
 */
public final class HomeOverviewPresenter extends Presenter {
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
        view.hideNavigationItems();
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

    /** A tap on the fab opens the quick actions, or closes them when they are open. */
    public final void onFabClicked() {
        if (isFabExpanded) {
            collapseFab();
        } else {
            expandFab();
        }
    }

    /**
     * A quick action closes the fab and opens its screen for today. Measurement logs a value of
     * the first chosen metric, as the progress card's log button does; nutrition launches the food
     * app, or the Pro upsell first.
     */
    public final void onFabItemClicked(NavigationItem item) {
        collapseFab();
        ActivityNavigator activityNavigator = navigator.activityNavigator;
        switch (item) {
            case TRAINING:
                activityNavigator.openWorkout(Timestamp.Factory.now());
                break;
            case ACTIVITY:
                activityNavigator.openActivityBrowser(Timestamp.Factory.now(), DayActions.DIARY, null);
                break;
            case HEALTH:
                activityNavigator.openHeartRateMeasure(0L);
                break;
            case MEASUREMENT:
                navigator.openBodyMetrics(Timestamp.Factory.now());
                break;
            case NUTRITION:
                foodAppNavigator.launch();
                break;
            case PROGRESS:
                activityNavigator.openProgressOverview();
                break;
            case DEVICES:
                activityNavigator.openConnectionOverview();
                break;
            default:
                break;
        }
    }

    /** The app was brought back by a push notification. Analytics is not in the build yet. */
    public final void trackAppResumedWithNotification(NotificationAnalyticsData data) {
    }

    /** A diary change came back from another screen: the diary opens on the changed day. */
    public final void openDiary(boolean animate, Timestamp day, DiaryModifiedData diaryModifiedData) {
        navigator.activityNavigator.openDiary(animate, day, diaryModifiedData);
    }

    /** The QR scanner returned: a scanned activity opens its planner for today. */
    public final void onQrScannerResult(int requestCode, int resultCode, Intent data) {
        subscriptions.add(qrScannerResultHandler.handle(requestCode, resultCode, data, null).subscribe(content -> { }, error -> { }));
    }

    /** The user answered the location-settings prompt: the answer goes on the location bus. */
    public final void acceptActivityResultGeoFencing(boolean accepted) {
        locationSettingsBus.publishAnswer(accepted);
    }

    /** The view the Wi-Fi and cycling status callbacks show their texts on. */
    public static View getView(HomeOverviewPresenter presenter) {
        return presenter.view;
    }

    /**
     * Home follows the deep links that ask it to join the club Wi-Fi or start virtual cycling, the
     * end of each sync (paired bands reconnect) and the week diary widget (the fab opens).
     */
    public final void resume() {
        subscriptions.add(deeplinkBus.merakiWifi.observe().subscribe(new DeeplinkSubscriber<Integer>(this)));
        subscriptions.add(deeplinkBus.virtualCycling.observe().subscribe(new NavigationFabSubscriber<Integer>(this)));
        subscriptions.add(syncBus.subscribeOnEvent(SyncBus.SYNC_FINISHED, new SyncEventSubscriber(this)));
        subscriptions.add(weekDiaryBus.events.subscribe(new WeekDiarySubscriber<Object>(this)));
    }

    /** Leaving the screen releases the subscriptions. */
    public final void pause() {
        subscriptions.clear();
    }

    /** The home view as the Wi-Fi and cycling status callbacks address it. */
    public interface HomeOverviewView {
        void showSnackbar(String message);

        void hideSnackbar();

        void showTextDialog(String title);

        void showSnackbarIndefinite(String url);

        default void showMessage(String message) {
            showSnackbar(message);
        }

        default void showLoading() {
            hideSnackbar();
        }

        default void showTitle(String title) {
            showTextDialog(title);
        }

        default void showUrl(String url) {
            showSnackbarIndefinite(url);
        }
    }

    public interface View extends HomeOverviewView {
        void showNavigationItems(List<NavigationItem> navigationItems);

        HomeCommunityFragment getCommunityTab();

        void hideNavigationItems();
    }
}
