/*
 * Polls the connector's Wi-Fi state by reposting itself on the connector's handler. A join is
 * handed to the connector's success handling. Once the time is up, connecting is cancelled and the
 * listener, if any, is told.
 */
package app.wifi.connect;

/**
 * Checks every quarter second whether the network is joined; after 30 seconds the listener hears
 * of a timeout.
 */
public final class CheckNetworkRunnable implements Runnable {
    private static final long TIMEOUT_MS = 30_000;

    public final WifiNetworkConnector connector;
    /**
     * Wall-clock start of the attempt, compared against System.currentTimeMillis on each run.
     */
    public final long startTime;

    public CheckNetworkRunnable(WifiNetworkConnector connector, long startTime) {
        this.connector = connector;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        if (connector.isWifiConnected()) {
            connector.handleConnectionSuccess();
        } else if (System.currentTimeMillis() - startTime > TIMEOUT_MS) {
            // The listener is taken before cancelConnecting runs. When it is null, the timeout
            // passes silently.
            WifiNetworkConnector.Listener listener = connector.getListener();
            connector.cancelConnecting();
            if (listener != null) {
                listener.onTimeout();
            }
        } else {
            connector.getHandler().postDelayed(this, 250);
        }
    }
}
