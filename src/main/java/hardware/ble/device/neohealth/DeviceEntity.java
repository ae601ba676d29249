package hardware.ble.device.neohealth;

import java.io.Serializable;

/**
 * A connected device of the user.
 */
public abstract class DeviceEntity implements Serializable {

    /** The build carries no Bluetooth stack (device connecting is left out), so no device is connected. */
    public boolean isConnected() {
        return false;
    }
}
