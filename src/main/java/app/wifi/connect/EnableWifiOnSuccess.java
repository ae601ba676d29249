/*
 * Adapts a Boolean result to the action that turns Wi-Fi on.
 */
package app.wifi.connect;

import kotlin.jvm.functions.Function0;
import rx.functions.Action1;

/**
 * Location is on: Wi-Fi is switched on next.
 */
public final class EnableWifiOnSuccess implements Action1<Boolean> {
    public final Function0<?> enableWifi;

    public EnableWifiOnSuccess(Function0<?> enableWifi) {
        this.enableWifi = enableWifi;
    }

    /**
     * The Boolean is ignored: enableWifi runs for true and false alike.
     */
    @Override
    public void call(Boolean locationEnabled) {
        enableWifi.invoke();
    }
}
