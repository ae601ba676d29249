package app.meraki;

import app.resources.ResourceProvider;
import app.wifi.connect.WifiNetworkConnector;

import velrato.android.common.structure.domain.UserDetails;

/**
 * Joins the club Wi-Fi; the join's progress goes to the connection listener.
 */
public class MerakiController {

    public WifiNetworkConnector.Listener connectionListener;
    public UserDetails userDetails;
    public ResourceProvider resourceRetriever;
    public WifiNetworkConnector wifiNetworkConnector;

    public void connect(String ssid, String wpaKey) {
        wifiNetworkConnector.connectToNetwork(ssid, wpaKey, false, connectionListener);
    }
}
