package velrato.android.common.structure.domain;

import common.AppBase;

/**
 * The signed-in user's details and settings, as the session stored them in the preferences.
 */
public class UserDetails {

    public int getUserId() {
        return AppBase.prefs.getUserId();
    }

    public long getClubId() {
        return AppBase.prefs.getPrimaryClubId();
    }

    public boolean hasClub() {
        return AppBase.prefs.getPrimaryClubId() != 0L;
    }

    public boolean isLoggedIn() {
        return AppBase.prefs.isUserLoggedIn();
    }

    public boolean isCoach() {
        return AppBase.prefs.getBoolean("profile.is_coach", false);
    }

    /** A user whose account was created by a sign-up on this device and who has not yet been sent on. */
    public boolean isNewUser() {
        return AppBase.prefs.getBoolean("profile.is_new_user", false);
    }

    /** Set in the developer settings: a refused background sync doesn't fall back to an activity sync. */
    public boolean isActivitySyncFallbackDisabled() {
        return AppBase.prefs.getBoolean("dev.activity_sync_fallback_disabled", false);
    }

    /** Set in the developer settings: background syncs may run every 10 minutes instead of every 20 hours. */
    public boolean hasShortSyncInterval() {
        return AppBase.prefs.getBoolean("dev.short_sync_interval", false);
    }

    /** A guest uses the app without a signed-in account, so nothing of theirs is synced. */
    public boolean isGuest() {
        return !AppBase.prefs.isUserLoggedIn();
    }
}
