/*
 * Maps the outcomes of a Wi-Fi join onto the home overview. Each Listener callback gets the
 * presenter's view through HomeOverviewPresenter.getView and shows a string resource through one
 * of the view's display methods, except a cancel, which shows loading. DeeplinkSubscriber installs
 * a fresh instance as the Meraki controller's connectionListener before each connect.
 */
package app.home.overview.presenter;

import android.net.Network;

import app.wifi.connect.WifiNetworkConnector;

import velrato.android.virtuagym.pro.zonazero.R;

import kotlin.jvm.internal.Intrinsics;

public final class WifiStatusView implements WifiNetworkConnector.Listener {
    public final HomeOverviewPresenter presenter;

    public WifiStatusView(HomeOverviewPresenter homeOverviewPresenter) {
        this.presenter = homeOverviewPresenter;
    }

    @Override
    public void onConnected(Network network) {
        // The Network argument is not used; only a fixed confirmation text is shown.
        HomeOverviewPresenter.HomeOverviewView view = HomeOverviewPresenter.getView(this.presenter);
        String string = this.presenter.getResourceRetriever().getString(R.string.wifi_connected);
        // The quoted text is only the label in the exception thrown if the lookup returns null.
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "resourceRetriever.getStr…(R.string.wifi_connected)");
        view.showMessage(string);
    }

    @Override
    public void onSuggestionAdded() {
        HomeOverviewPresenter.HomeOverviewView view = HomeOverviewPresenter.getView(this.presenter);
        String string = this.presenter.getResourceRetriever().getString(R.string.wifi_suggestion_created);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "resourceRetriever.getStr….wifi_suggestion_created)");
        // Of all the callbacks, only a created suggestion goes to showTitle.
        view.showTitle(string);
    }

    @Override
    public void onWifiDisabled() {
        HomeOverviewPresenter.HomeOverviewView view = HomeOverviewPresenter.getView(this.presenter);
        String string = this.presenter.getResourceRetriever().getString(R.string.wifi_please_enable);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "resourceRetriever.getStr…tring.wifi_please_enable)");
        view.showMessage(string);
    }

    @Override
    public void onUnsupportedVersion() {
        HomeOverviewPresenter.HomeOverviewView view = HomeOverviewPresenter.getView(this.presenter);
        // Shares its text with CyclingStatusView.showAndroid5Required.
        String string = this.presenter.getResourceRetriever().getString(R.string.feature_requires_android_5);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "resourceRetriever.getStr…ature_requires_android_5)");
        view.showMessage(string);
    }

    @Override
    public void onCancelled() {
        // A cancel shows loading instead of a message, as CyclingStatusView.dismissDialog does.
        HomeOverviewPresenter.getView(this.presenter).showLoading();
    }

    @Override
    public void onConfigNotFound() {
        HomeOverviewPresenter.HomeOverviewView view = HomeOverviewPresenter.getView(this.presenter);
        // A missing configuration is reported with the general connection-error text.
        String string = this.presenter.getResourceRetriever().getString(R.string.wifi_connection_error);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "resourceRetriever.getStr…ng.wifi_connection_error)");
        view.showMessage(string);
    }

    @Override
    public void onTimeout() {
        HomeOverviewPresenter.HomeOverviewView view = HomeOverviewPresenter.getView(this.presenter);
        String string = this.presenter.getResourceRetriever().getString(R.string.wifi_connecting);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "resourceRetriever.getStr…R.string.wifi_connecting)");
        // A timeout reuses the in-progress wifi_connecting text through showUrl rather than
        // reporting an error.
        view.showUrl(string);
    }
}
