package app.wifi.connect;

import kotlin.jvm.internal.Ref;

/**
 * Waits for Wi-Fi to come on, checking every half second for ten seconds; then the callback runs,
 * or the listener hears that Wi-Fi stayed off.
 */
public final class EnableWifiRunnable implements Runnable {
    private static final int CHECKS = 20;
    private static final long INTERVAL_MS = 500;

    public final WifiNetworkConnector connector;
    public final Runnable callback;
    public final Ref.IntRef counter;

    public EnableWifiRunnable(WifiNetworkConnector connector, Runnable callback, Ref.IntRef counter) {
        this.connector = connector;
        this.callback = callback;
        this.counter = counter;
    }

    @Override
    public void run() {
        if (connector.getWifiManager().isWifiEnabled()) {
            callback.run();
        } else if (counter.element++ < CHECKS) {
            connector.getEnableWifiHandler().postDelayed(this, INTERVAL_MS);
        } else if (connector.getListener() != null) {
            connector.getListener().onWifiDisabled();
        }
    }
}
