package app.device.hub;

import core.base.common.RxBus;

public class DeviceHub extends RxBus {

    public static final n2.z.a<Void> deviceEvents = n2.z.a.a();
    public static DeviceHub instance;

    /**
     * Creates the hub on the first call and returns that same instance afterwards.
     */
    public static DeviceHub getInstance() {
        if (instance == null) {
            instance = new DeviceHub();
        }
        return instance;
    }
}
