package app.common.domain.model.socialupdate

import org.json.JSONObject
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem

/** An update on a user's wall, as a stream item's data. */
class SocialUpdate : StreamItem.Data() {

    companion object {
        /** {socialupdate_id, user_id, user_displayname, user_avatar, message, timestamp, user_liked, nr_likes, nr_comments} of the API. */
        fun fromJson(json: JSONObject) = SocialUpdate().apply {
            id = json.optInt("socialupdate_id")
            username = json.optString("user_displayname")
            mainText = json.optString("message")
            userId = json.optInt("user_id")
            avatarUrl = json.optString("user_avatar")
            postedTimestamp = json.optLong("timestamp")
            isLiked = json.optInt("user_liked") == 1
            numberOfLikes = json.optInt("nr_likes")
            numberOfComments = json.optInt("nr_comments")
        }
    }
}
