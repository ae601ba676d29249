/*
 * Plain holder of the collaborators used by device screens: the user settings, the device type
 * mapper, and one device object plus one controller for each of four device kinds (One, Onyx, Go,
 * Pulse). Every field is public and set from outside, and the class holds no logic.
 */
package app.device.item;

import velrato.android.common.structure.domain.UserDetails;
import core.base.data.model.device.DeviceTypeMapper;
import hardware.ble.device.neohealth.onyx.NeoHealthOnyxController;
import hardware.ble.device.neohealth.onyx.device.NeoHealthOnyxDevice;
import hardware.ble.device.neohealth.pulse.NeoHealthPulseController;
import hardware.ble.device.neohealth.pulse.NeoHealthPulseDevice;
import features.neohealth.domain.model.jstyle.device.go.NeoHealthGoController;
import hardware.ble.device.neohealth.tracker.model.go.NeoHealthGoDevice;
import features.neohealth.domain.model.jstyle.device.one.NeoHealthOneController;
import app.core.feature.neohealth.domain.model.jstyle.data.one.NeoHealthOneDevice;

public class DeviceDependencies {

    /**
     * Typed as UserDetails, the same type DeviceConnectPresenter uses for its coach check.
     */
    public UserDetails settingsRepository;
    public NeoHealthOneDevice zallaFenOneDevice;
    public NeoHealthOneController zallaFenOne;
    public NeoHealthOnyxDevice zallaFenOnyxDevice;
    public NeoHealthOnyxController zallaFenOnyx;
    public NeoHealthGoDevice zallaFenGoDevice;
    public NeoHealthGoController zallaFenGo;
    public NeoHealthPulseDevice zallaFenPulseDevice;
    public NeoHealthPulseController zallaFenPulse;
    public DeviceTypeMapper deviceTypeMapper;
}
