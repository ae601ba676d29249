package velrato.android.common.structure.domain.model.club;

import app.core.base.Preferences;

/**
 * The features the member's club has turned on, as stored with the club.
 */
public class ClubFeatures {
    private final Preferences prefs;

    public ClubFeatures(Preferences prefs) {
        this.prefs = prefs;
    }

    public boolean isNutritionEnabled() {
        return prefs.getBoolean("primary_club.nutrition_enabled", false);
    }

    /** Workouts of the platform; on unless the club turns them off. */
    public boolean isPlatformContentEnabled() {
        return prefs.getBoolean("primary_club.platform_content_enabled", true);
    }

    /** Workouts of the club and of its content clubs. */
    public boolean isClubContentEnabled() {
        return prefs.getBoolean("primary_club.club_content_enabled", false);
    }
}
