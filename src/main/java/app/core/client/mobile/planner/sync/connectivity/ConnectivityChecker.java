/*
 * Asks the system connectivity service for the active network on each call, and allows a download
 * exactly when that network reports connected.
 */
package app.core.client.mobile.planner.sync.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online, and so whether a sync may download.
 */
public class ConnectivityChecker {

    public Context context;

    public ConnectivityChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline rather
        // than throwing.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public boolean isDownloadAllowed() {
        return isConnected();
    }
}
