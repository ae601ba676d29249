/*
 * Turns virtual-cycling status callbacks into home-screen feedback. Each method gets the
 * presenter's view through the static HomeOverviewPresenter.getView, then either shows loading or
 * shows a localized string from the presenter's resource retriever. NavigationFabSubscriber
 * installs a new instance as the cycling controller's statusListener before it starts a
 * connection.
 */
package app.home.overview.presenter;

import app.virtualcycling.VirtualCyclingController;

import velrato.android.virtuagym.pro.zonazero.R;

import kotlin.jvm.internal.Intrinsics;

public final class CyclingStatusView implements VirtualCyclingController.StatusListener {
    public final HomeOverviewPresenter presenter;

    public CyclingStatusView(HomeOverviewPresenter homeOverviewPresenter) {
        this.presenter = homeOverviewPresenter;
    }

    @Override
    public void dismissDialog() {
        // Dismissing maps to showLoading rather than to any hide call on the view.
        HomeOverviewPresenter.getView(this.presenter).showLoading();
    }

    @Override
    public void showAndroid5Required() {
        HomeOverviewPresenter.HomeOverviewView view = HomeOverviewPresenter.getView(this.presenter);
        // WifiStatusView.onUnsupportedVersion uses the same string resource.
        String string = this.presenter.getResourceRetriever().getString(R.string.feature_requires_android_5);
        // The quoted text is only the label in the exception thrown if the lookup returns null.
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "resourceRetriever.getStr…ature_requires_android_5)");
        view.showMessage(string);
    }

    @Override
    public void showConnecting() {
        HomeOverviewPresenter.HomeOverviewView view = HomeOverviewPresenter.getView(this.presenter);
        String string = this.presenter.getResourceRetriever().getString(R.string.connecting);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "resourceRetriever.getString(R.string.connecting)");
        // Progress goes through showUrl, while the failure and version texts go through
        // showMessage.
        view.showUrl(string);
    }

    @Override
    public void showConnectionFailed() {
        HomeOverviewPresenter.HomeOverviewView view = HomeOverviewPresenter.getView(this.presenter);
        String string = this.presenter.getResourceRetriever().getString(R.string.virtual_cycling_connection_failed);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "resourceRetriever.getStr…ycling_connection_failed)");
        view.showMessage(string);
    }
}
