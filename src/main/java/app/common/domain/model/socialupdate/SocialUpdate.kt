package app.common.domain.model.socialupdate

import org.json.JSONObject
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem

/** An update on a user's wall, as a stream item's data. */
class SocialUpdate : StreamItem.Data() {

    companion object {
        /** {socialupdate_id, user_displayname, message} of the API. */
        fun fromJson(json: JSONObject) = SocialUpdate().apply {
            id = json.optInt("socialupdate_id")
            username = json.optString("user_displayname")
            mainText = json.optString("message")
        }
    }
}
