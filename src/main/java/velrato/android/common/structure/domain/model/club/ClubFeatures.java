package velrato.android.common.structure.domain.model.club;

import common.AppBase;

/**
 * The features the user's club has switched on. Nothing of it is read yet by the code in the build.
 */
public class ClubFeatures {

    /** Workouts of the platform; on unless the club turns them off. */
    public boolean isPlatformContentEnabled() {
        return AppBase.prefs.getBoolean("feature.enable_platform_content", true);
    }

    /** Workouts of the club and of its content clubs. */
    public boolean isClubContentEnabled() {
        return AppBase.prefs.getBoolean("feature.enable_club_content", false);
    }

    public boolean isOnboardingComplete() {
        return AppBase.prefs.getBoolean("usersettings.onboarding_complete", false);
    }
}
