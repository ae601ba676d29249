/*
 * Starts a virtual-cycling session when its Action1 fires, ignoring the emitted Integer. It
 * installs a CyclingStatusView on the presenter's cycling controller so that status reaches the
 * home view. It then asks the controller's external action handler whether the companion app is
 * installed. If so, the controller's Wi-Fi connector joins the cycling network with an empty key
 * and a VirtualCyclingWifiListener; if not, the app's store page opens. Each controller field it
 * reads throws an uninitialized-property exception when unset.
 */
package app.home.overview.presenter;

import app.virtualcycling.VirtualCyclingController;

import app.wifi.connect.WifiNetworkConnector;

import app.virtualcycling.VirtualCyclingWifiListener;

import velrato.android.common.structure.presentation.navigation.ExternalActionHandler;

import app.resources.ResourceProvider;

import android.content.Context;

import velrato.android.virtuagym.pro.zonazero.R;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class NavigationFabSubscriber<T> implements Action1<Integer> {
    public final HomeOverviewPresenter presenter;

    public NavigationFabSubscriber(HomeOverviewPresenter homeOverviewPresenter) {
        this.presenter = homeOverviewPresenter;
    }

    @Override
    public void call(Integer num) {
        HomeOverviewPresenter homeOverviewPresenter = this.presenter;
        VirtualCyclingController virtualCyclingController = homeOverviewPresenter.virtualCyclingController;
        if (virtualCyclingController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("virtualCyclingController");
            throw null;
        }
        // The status listener is installed before the install check, so it is in place for
        // whichever branch runs.
        virtualCyclingController.statusListener = new CyclingStatusView(homeOverviewPresenter);
        ExternalActionHandler externalActionHandler = virtualCyclingController.externalActionHandler;
        if (externalActionHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("externalActionHandler");
            throw null;
        }
        // The context is needed only by isAppInstalled, but an unset context throws even before
        // that check.
        Context context = virtualCyclingController.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // Join the cycling network when the companion app is installed, otherwise offer to install it
        if (externalActionHandler.isAppInstalled(context, "com.myeentertainment.appaudio")) {
            ResourceProvider resourceRetriever = virtualCyclingController.resourceRetriever;
            if (resourceRetriever == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                throw null;
            }
            String ssid = resourceRetriever.getString(R.string.virtual_cycling_ssid);
            WifiNetworkConnector wifiConnectInteractor = virtualCyclingController.wifiConnectInteractor;
            if (wifiConnectInteractor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wifiConnectInteractor");
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull((Object) ssid, "ssid");
            // The empty key and the false flag are passed to connectToNetwork unchanged; the
            // listener is built from the same controller.
            wifiConnectInteractor.connectToNetwork(ssid, "", false, new VirtualCyclingWifiListener(virtualCyclingController));
        } else {
            ExternalActionHandler externalActionHandler2 = virtualCyclingController.externalActionHandler;
            if (externalActionHandler2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("externalActionHandler");
                throw null;
            }
            // In this branch only the store page is opened and no Wi-Fi connection is attempted.
            externalActionHandler2.openInPlayStore("com.myeentertainment.appaudio");
        }
    }
}
