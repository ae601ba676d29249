package app.core.client.mobile.planner.sync.state;

import android.content.Context;

import app.unit.Timestamp;
import app.userprofile.mapper.LastSyncStore;
import common.AppBase;

/**
 * Remembers the time of a sync under its own key, next to the last-sync times of the sync types
 * (LastSyncStore.getLastSyncForKey reads it): the last-sync moments of the sync requests whose key
 * carries more than the sync type (e.g. one per content club).
 */
public final class ApiRequestSender {

    private ApiRequestSender() {
    }

    public static Timestamp getLastSyncFor(String key) {
        return LastSyncStore.getLastSyncForKey(key);
    }

    public static void saveSyncTime(String key, Timestamp timestamp) {
        AppBase.instance.getSharedPreferences("VelratoApp.LastSync", Context.MODE_PRIVATE).edit().putLong(key, timestamp.getMillis()).commit();
    }

}
