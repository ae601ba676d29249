package velrato.android.common.structure.domain.api.access.limiteddevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices a limited-device account may deactivate to log in on this one.
 */
public class LimitedDeviceListJsonModel {

    public List<InstallAvailableForSwapJsonModel> devices = new ArrayList<>();
}
