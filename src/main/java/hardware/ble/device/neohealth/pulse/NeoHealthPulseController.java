package hardware.ble.device.neohealth.pulse;

/**
 * The heart-rate sensor's connection, as the device dependencies hold it; no first-commit file
 * calls a member of it (the heart-rate screen connects through its own sensor connection).
 */
public class NeoHealthPulseController {
}
