package velrato.android.common.structure.domain.api.access.limiteddevice;

/**
 * A device whose app install may be deactivated so this device can log in instead.
 */
public class InstallAvailableForSwapJsonModel {

    public String device_name;
    public String install_guid;

    public String getDevice_name() {
        return device_name;
    }

    public String getInstall_guid() {
        return install_guid;
    }
}
