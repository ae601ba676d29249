package velrato.android.common.structure.domain.model.club;

import common.AppBase;

/**
 * The features of the user's club and how far the user got with them.
 */
public class ClubFeatures {

    public boolean isOnboardingComplete() {
        return AppBase.prefs.getBoolean("usersettings.onboarding_complete", false);
    }

    public boolean isNutritionEnabled() {
        return AppBase.prefs.getBoolean("primary_club.nutrition_enabled", false);
    }
}
