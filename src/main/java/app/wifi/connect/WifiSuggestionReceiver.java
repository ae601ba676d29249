/*
 * Waits for the broadcast sent when the phone joins the suggested network, then reports success
 * through the connector.
 */
package app.wifi.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The phone joined the suggested network: the listener hears of it once.
 */
public final class WifiSuggestionReceiver extends BroadcastReceiver {
    public final WifiNetworkConnector connector;

    public WifiSuggestionReceiver(WifiNetworkConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregisters before checking, so later broadcasts never reach it. If Wi-Fi is not
        // connected yet, nothing more happens and this receiver stays unregistered.
        connector.unregisterSuggestionReceiver();
        if (connector.isWifiConnected()) {
            connector.handleConnectionSuccess();
        }
    }
}
