package velrato.android.common.structure.domain;

/**
 * The signed-in user's details and settings.
 */
public class UserDetails {

    /** A guest uses the app without a signed-in account, so nothing of theirs is synced. */
    public boolean isGuest() {
        return !common.AppBase.prefs.isUserLoggedIn();
    }

    /** The user's gender as stored in the preferences; picks the female media of exercises. */
    public app.activitydefinition.model.Gender getGender() {
        return "female".equals(common.AppBase.prefs.getString("user.gender", null))
                ? app.activitydefinition.model.Gender.FEMALE : app.activitydefinition.model.Gender.MALE;
    }
}
