/*
 * Lazily created singleton on the RxBus base that exposes a static subject for device events.
 */
package app.device.hub;

import app.common.data.RxBus;
import rx.subjects.PublishSubject;

public class DeviceHub extends RxBus {

    /**
     * Carries null values that mark the end of a scan dialog; subscribers receive only events
     * emitted after they subscribe.
     */
    public static final PublishSubject<Void> deviceEvents = PublishSubject.create();
    public static DeviceHub instance;

    public static DeviceHub getInstance() {
        if (instance == null) {
            instance = new DeviceHub();
        }
        return instance;
    }
}
