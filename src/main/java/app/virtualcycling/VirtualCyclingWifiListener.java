/*
 * Turns each Wi-Fi join callback into a call on the controller's status listener. A join opens the
 * companion app after the dialog is closed. A missing configuration, a timeout or Wi-Fi being off
 * all show the same failure. A cancel only closes the dialog, and an old platform version asks for
 * Android 5.
 */
package app.virtualcycling;

import android.net.Network;

import app.wifi.connect.WifiNetworkConnector;

/**
 * Follows the join of the cycling Wi-Fi: once joined, the companion app opens.
 */
public final class VirtualCyclingWifiListener implements WifiNetworkConnector.Listener {
    /**
     * The controller's statusListener and externalActionHandler are read at each callback, so they
     * must be set before the connector reports anything.
     */
    public final VirtualCyclingController controller;

    public VirtualCyclingWifiListener(VirtualCyclingController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuggestionAdded() {
        controller.statusListener.showConnecting();
    }

    @Override
    public void onConnected(Network network) {
        // The dialog is closed before the other app is opened.
        controller.statusListener.dismissDialog();
        controller.externalActionHandler.openApp(VirtualCyclingController.COMPANION_APP);
    }

    @Override
    public void onConfigNotFound() {
        controller.statusListener.showConnectionFailed();
    }

    @Override
    public void onTimeout() {
        controller.statusListener.showConnectionFailed();
    }

    @Override
    public void onCancelled() {
        controller.statusListener.dismissDialog();
    }

    @Override
    public void onWifiDisabled() {
        controller.statusListener.showConnectionFailed();
    }

    @Override
    public void onUnsupportedVersion() {
        controller.statusListener.showAndroid5Required();
    }
}
