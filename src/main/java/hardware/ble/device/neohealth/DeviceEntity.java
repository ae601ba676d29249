package hardware.ble.device.neohealth;

import java.io.Serializable;

/**
 * A connected device of the user.
 */
public abstract class DeviceEntity implements Serializable {
}
