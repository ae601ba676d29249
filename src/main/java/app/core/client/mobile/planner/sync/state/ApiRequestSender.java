package app.core.client.mobile.planner.sync.state;

import app.unit.Timestamp;
import app.userprofile.mapper.LastSyncStore;

/**
 * The last-sync moments of the sync requests whose key carries more than the sync type (e.g. one
 * per content club).
 */
public final class ApiRequestSender {

    private ApiRequestSender() {
    }

    public static Timestamp getLastSyncFor(String key) {
        return LastSyncStore.getLastSyncForKey(key);
    }
}
