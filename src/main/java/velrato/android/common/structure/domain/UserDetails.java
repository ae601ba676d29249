package velrato.android.common.structure.domain;

import common.AppBase;

/**
 * The signed-in user's details and settings, as the session stored them in the preferences.
 */
public class UserDetails {

    public int getUserId() {
        return AppBase.prefs.getUserId();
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

    /** Pro members have the paid membership. */
    public boolean isPro() {
        return AppBase.prefs.getBoolean("profile.is_pro", false);
    }

    /** A club user belongs to a club (has a primary club). */
    public boolean isClubUser() {
        return AppBase.prefs.getPrimaryClubId() != 0L;
    }

    /** A coach who picked a client to work for (the client bar shows). */
    public boolean hasSelectedClient() {
        return AppBase.prefs.getString("selected_coach_client.name", null) != null;
    }
}
