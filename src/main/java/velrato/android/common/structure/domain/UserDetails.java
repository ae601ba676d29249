package velrato.android.common.structure.domain;

/**
 * The signed-in user's details and settings.
 */
public class UserDetails {

    /** A guest uses the app without a signed-in account, so nothing of theirs is synced. */
    /** Set in the developer settings: a refused background sync doesn't fall back to an activity sync. */
    public boolean isActivitySyncFallbackDisabled() {
        return common.AppBase.prefs.getBoolean("dev.activity_sync_fallback_disabled", false);
    }

    /** Set in the developer settings: background syncs may run every 10 minutes instead of every 20 hours. */
    public boolean hasShortSyncInterval() {
        return common.AppBase.prefs.getBoolean("dev.short_sync_interval", false);
    }

    public boolean isGuest() {
        return !common.AppBase.prefs.isUserLoggedIn();
    }
}
