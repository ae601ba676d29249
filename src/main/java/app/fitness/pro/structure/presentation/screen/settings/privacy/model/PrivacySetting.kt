/*
 * Lists the nine privacy settings the screen can edit. Each carries the string resource for its
 * option dialog's title, and the presenter's showOptionDialog passes a constant through to the
 * view.
 */
package app.fitness.pro.structure.presentation.screen.settings.privacy.model

import velrato.android.virtuagym.pro.zonazero.R

/** A privacy setting, with the title its option dialog shows. */
enum class PrivacySetting(val titleResId: Int) {
    VISIBLE_NAME(R.string.privacy_visible_name),
    PROFILE_POST_AND_FOLLOW(R.string.privacy_contact),
    FIT_PROFILE(R.string.privacy_profile),
    ACHIEVEMENTS_CHALLENGES(R.string.privacy_progress_challenges),
    EXERCISES(R.string.privacy_exercises),
    FOLLOWERS_AND_FOLLOWING(R.string.privacy_followers),
    NUTRITION_UPDATES_AWARDS(R.string.privacy_nutrition),
    PROGRESS_PICTURES(R.string.privacy_progress_pictures),
    LEADERBOARD(R.string.privacy_leaderboard)
}
