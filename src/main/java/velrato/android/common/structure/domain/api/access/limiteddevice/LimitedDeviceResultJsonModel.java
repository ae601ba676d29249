package velrato.android.common.structure.domain.api.access.limiteddevice;

/**
 * The body of a login refused because the account's device limit is reached: "result" lists the
 * devices that may be swapped.
 */
public class LimitedDeviceResultJsonModel {

    public LimitedDeviceListJsonModel result;
}
