package velrato.android.common.structure.domain.sync;

import app.android.common.structure.domain.sync.SyncType;
import common.AppBase;

/**
 * Keeps when each sync type last finished a full sync, in the app preferences.
 */
public class SyveVioTracker {

    public void markSynced(SyncType type) {
        AppBase.prefs.sharedPreferences.edit().putLong("sync_tracker." + type.name(), System.currentTimeMillis()).apply();
    }
}
