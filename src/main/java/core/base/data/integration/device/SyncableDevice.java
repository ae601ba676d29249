package core.base.data.integration.device;

import app.unit.Timestamp;

/**
 * A device whose data the app syncs.
 */
public interface SyncableDevice {

    Timestamp getLastSyncTime();
}
