package velrato.android.common.structure.domain;

import common.AppBase;

/**
 * The signed-in user's details and settings.
 */
public class UserDetails {

    /** Pro members have the paid membership; stored with the user's profile. */
    public boolean isPro() {
        return AppBase.prefs.getInt("profile.pro", 0) == 1;
    }

    /** A club user belongs to a club (has a primary club). */
    public boolean isClubUser() {
        return AppBase.prefs.getPrimaryClubId() != 0L;
    }
}
