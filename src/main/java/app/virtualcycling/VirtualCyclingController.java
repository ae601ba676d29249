package app.virtualcycling;

import android.content.Context;

import app.resources.ResourceProvider;
import app.wifi.connect.WifiNetworkConnector;

import velrato.android.common.structure.presentation.navigation.ExternalActionHandler;

/**
 * Starts virtual cycling: joins the cycling Wi-Fi of the companion app, then opens that app. Its
 * progress goes to the status listener.
 */
public class VirtualCyclingController {

    public static final String COMPANION_APP = "com.myeentertainment.appaudio";

    public StatusListener statusListener;
    public ExternalActionHandler externalActionHandler;
    public Context context;
    public ResourceProvider resourceRetriever;
    public WifiNetworkConnector wifiConnectInteractor;

    public interface StatusListener {
        void dismissDialog();

        void showAndroid5Required();

        void showConnecting();

        void showConnectionFailed();
    }
}
