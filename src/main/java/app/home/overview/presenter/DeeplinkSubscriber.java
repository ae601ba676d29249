/*
 * Starts a Wi-Fi join when its Action1 fires. The emitted Integer is ignored. The presenter's
 * Meraki controller gets a fresh WifiStatusView as its connectionListener, then connects with an
 * SSID and WPA key pair read from string resources. Only one thing decides which pair is used:
 * whether the controller's stored user details report a pro user. Each field it reads
 * (merakiInteractor, userDetails, resourceRetriever) throws an uninitialized-property exception
 * when unset, so the controller must be set up before a value arrives.
 */
package app.home.overview.presenter;

import app.meraki.MerakiController;

import app.resources.ResourceProvider;

import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.pro.zonazero.R;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class DeeplinkSubscriber<T> implements Action1<Integer> {
    public final HomeOverviewPresenter presenter;

    public DeeplinkSubscriber(HomeOverviewPresenter homeOverviewPresenter) {
        this.presenter = homeOverviewPresenter;
    }

    @Override
    public void call(Integer num) {
        HomeOverviewPresenter homeOverviewPresenter = this.presenter;
        MerakiController merakiController = homeOverviewPresenter.merakiInteractor;
        if (merakiController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("merakiInteractor");
            throw null;
        }
        // The listener is set before connect so that results of this attempt reach the home view
        // through WifiStatusView.
        merakiController.connectionListener = new WifiStatusView(homeOverviewPresenter);
        UserDetails userDetails = merakiController.userDetails;
        if (userDetails == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userDetails");
            throw null;
        }
        // Pro users join a different network than regular users
        if (userDetails.isPro()) {
            ResourceProvider resourceRetriever = merakiController.resourceRetriever;
            if (resourceRetriever == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                throw null;
            }
            // The resource retriever is null-checked again before each lookup, so an unset
            // retriever throws before any string is read.
            String ssid = resourceRetriever.getString(R.string.wifi_ssid_pro);
            ResourceProvider resourceRetriever2 = merakiController.resourceRetriever;
            if (resourceRetriever2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                throw null;
            }
            String wpaKey = resourceRetriever2.getString(R.string.wifi_wpa_key_pro);
            // Both null checks run after both lookups, so a missing resource throws before connect
            // is called.
            Intrinsics.checkExpressionValueIsNotNull((Object) ssid, "ssid");
            Intrinsics.checkExpressionValueIsNotNull((Object) wpaKey, "wpaKey");
            merakiController.connect(ssid, wpaKey);
        } else {
            ResourceProvider resourceRetriever = merakiController.resourceRetriever;
            if (resourceRetriever == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                throw null;
            }
            // Same steps as the pro branch, but with the regular SSID and key resources.
            String ssid = resourceRetriever.getString(R.string.wifi_ssid);
            ResourceProvider resourceRetriever2 = merakiController.resourceRetriever;
            if (resourceRetriever2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                throw null;
            }
            String wpaKey = resourceRetriever2.getString(R.string.wifi_wpa_key);
            Intrinsics.checkExpressionValueIsNotNull((Object) ssid, "ssid");
            Intrinsics.checkExpressionValueIsNotNull((Object) wpaKey, "wpaKey");
            merakiController.connect(ssid, wpaKey);
        }
    }
}
