package velrato.android.common.structure.domain;

/**
 * The signed-in user's details and settings.
 */
public class UserDetails {

    /** A guest uses the app without a signed-in account, so nothing of theirs is synced. */
    public boolean isGuest() {
        return !common.AppBase.prefs.isUserLoggedIn();
    }
}
