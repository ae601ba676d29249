package velrato.android.common.structure.domain.model.club;

import common.AppBase;

/**
 * The features the user's club turns on, kept in the app preferences under "feature.*", and how
 * far the user got with them.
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

    /** The workout lists can show other workouts than the user's own, so the user may choose. */
    public boolean hasWorkoutOptions() {
        return isPlatformContentEnabled() || isClubContentEnabled();
    }

    /** The club hides its members' profiles: a tap on a stream author or commenter opens none. */
    public boolean isMemberProfileHidden() {
        return AppBase.prefs.getBoolean("feature.hide_member_profiles", false);
    }

    /** The comment list reads {@link #isMemberProfileHidden()} under this name. */
    public boolean isSocialEnabled() {
        return isMemberProfileHidden();
    }

    /** The club asks its members no gender in the onboarding. */
    public boolean isGenderSelectionDisabled() {
        return AppBase.prefs.getBoolean("feature.gender_selection_disabled", false);
    }

    public boolean isOnboardingComplete() {
        return AppBase.prefs.getBoolean("usersettings.onboarding_complete", false);
    }

    public boolean isNutritionEnabled() {
        return AppBase.prefs.getBoolean("primary_club.nutrition_enabled", false);
    }

    /** Workouts; on unless the club turns them off. */
    public boolean isWorkoutsEnabled() {
        return AppBase.prefs.getBoolean("feature.enable_workouts", true);
    }

    /** The club has no class schedule. */
    public boolean isSchedulingDisabled() {
        return AppBase.prefs.getBoolean("feature.disable_scheduling", false);
    }

    /** The club offers habits. */
    public boolean isHabitsEnabled() {
        return AppBase.prefs.getBoolean("feature.enable_habits", false);
    }

    /** The club turns user profiles off. */
    public boolean isUserProfileDisabled() {
        return AppBase.prefs.getBoolean("feature.disable_user_profile", false);
    }

    /** The history card on home; on unless the club turns it off. */
    public boolean hasHistory() {
        return AppBase.prefs.getBoolean("feature.enable_history", true);
    }

    /** The body composition card on home. */
    public boolean isBodyCompositionEnabled() {
        return AppBase.prefs.getBoolean("feature.enable_body_composition", true);
    }

    /** The club lets its members see and join the community's challenges. */
    public boolean hasCommunityChallenges() {
        return AppBase.prefs.getBoolean("feature.community_challenges", false);
    }
}
