package app.base.common.structure.domain.syncing;

/**
 * The kinds of sync runs whose finish time is remembered: any sync, and the sync when the app goes
 * to the background.
 */
public enum SyncCategory {
    SYNC,
    TO_BACKGROUND_SYNC;

    public String getKey() {
        return "lastsync.category." + name().toLowerCase(java.util.Locale.ROOT);
    }
}
