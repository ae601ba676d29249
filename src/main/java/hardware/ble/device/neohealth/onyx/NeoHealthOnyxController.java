package hardware.ble.device.neohealth.onyx;

/**
 * The body-composition scale's connection, as the device dependencies hold it; no first-commit
 * file calls a member of it.
 */
public class NeoHealthOnyxController {
}
