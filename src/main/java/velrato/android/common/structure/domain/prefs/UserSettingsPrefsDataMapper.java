package velrato.android.common.structure.domain.prefs;

/**
 * The user's settings as the preferences keep them (usersettings.*, with usersettings.lastmodified
 * for the time of the last change); the coach selector writes the avatar type there itself.
 */
public class UserSettingsPrefsDataMapper {
}
