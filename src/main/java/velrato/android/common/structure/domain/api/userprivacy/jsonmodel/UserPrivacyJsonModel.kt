/*
 * Holds the user's nine privacy settings as strings and converts them between this object and
 * org.json. fromJson fills the fields from an API object, and toJson writes all of them back out.
 * UserPrivacyRequester uses fromJson for the GET answer and toJson for the PUT body.
 */
package velrato.android.common.structure.domain.api.userprivacy.jsonmodel

import org.json.JSONObject

/**
 * The user's privacy settings as the API sends and takes them: each setting is the value of one of
 * its options.
 */
class UserPrivacyJsonModel {
    /**
     * Every setting starts as "" and stays that way until fromJson or a caller sets it.
     */
    var visible_name: String = ""
    var can_send_messages_and_buddy_invites: String = ""
    var view_profile: String = ""
    var view_progress_and_challenges: String = ""
    var view_exercises: String = ""
    var view_followers_and_following: String = ""
    var view_nutrition: String = ""
    var view_progress_pictures: String = ""
    var visible_on_leaderboard: String = ""

    /**
     * All nine keys are always written, so a PUT sends the full set of settings, including any
     * that are still "".
     */
    fun toJson(): JSONObject = JSONObject()
        .put("visible_name", visible_name)
        .put("can_send_messages_and_buddy_invites", can_send_messages_and_buddy_invites)
        .put("view_profile", view_profile)
        .put("view_progress_and_challenges", view_progress_and_challenges)
        .put("view_exercises", view_exercises)
        .put("view_followers_and_following", view_followers_and_following)
        .put("view_nutrition", view_nutrition)
        .put("view_progress_pictures", view_progress_pictures)
        .put("visible_on_leaderboard", visible_on_leaderboard)

    companion object {
        // optString gives "" for a missing key, so a partial answer yields "" in the missing
        // settings instead of failing.
        fun fromJson(json: JSONObject) = UserPrivacyJsonModel().apply {
            // The keys here must match those in toJson one for one, or a value read in would not
            // be sent back.
            visible_name = json.optString("visible_name")
            can_send_messages_and_buddy_invites = json.optString("can_send_messages_and_buddy_invites")
            view_profile = json.optString("view_profile")
            view_progress_and_challenges = json.optString("view_progress_and_challenges")
            view_exercises = json.optString("view_exercises")
            view_followers_and_following = json.optString("view_followers_and_following")
            view_nutrition = json.optString("view_nutrition")
            view_progress_pictures = json.optString("view_progress_pictures")
            visible_on_leaderboard = json.optString("visible_on_leaderboard")
        }
    }
}
