package app.wifi.connect;

/**
 * Wi-Fi is on: the saved network is joined, unless it is joined already.
 */
public final class WifiEnableCallback implements Runnable {
    public final WifiNetworkConnector connector;

    public WifiEnableCallback(WifiNetworkConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        if (connector.isWifiConnected()) {
            connector.handleConnectionSuccess();
        } else {
            connector.enableSavedNetwork();
        }
    }
}
