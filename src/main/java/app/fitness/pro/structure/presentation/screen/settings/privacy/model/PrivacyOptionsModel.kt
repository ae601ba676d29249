package app.fitness.pro.structure.presentation.screen.settings.privacy.model

import velrato.android.virtuagym.pro.zonazero.R

/** One option of a privacy setting: the value the API knows it by and its label. */
class PrivacyOption(val value: String, val labelResId: Int)

/**
 * The options each kind of privacy setting offers.
 */
class PrivacyOptionsModel {
    @JvmField
    val visibilityOptions = listOf(
        PrivacyOption("everyone", R.string.privacy_option_everyone),
        PrivacyOption("followers", R.string.privacy_option_followers),
        PrivacyOption("nobody", R.string.privacy_option_nobody)
    )
    @JvmField
    val contactOptions = visibilityOptions
    @JvmField
    val visibleNameOptions = listOf(
        PrivacyOption("full_name", R.string.privacy_option_full_name),
        PrivacyOption("first_name", R.string.privacy_option_first_name),
        PrivacyOption("username", R.string.privacy_option_username)
    )
    @JvmField
    val leaderboardOptions = listOf(
        PrivacyOption("yes", R.string.privacy_option_visible),
        PrivacyOption("no", R.string.privacy_option_hidden)
    )
}
