package velrato.android.common.structure.domain.api.groupmember.jsonmodel

import com.squareup.moshi.JsonClass

/**
 * A member of a group as the API sends it.
 */
@JsonClass(generateAdapter = true)
class GroupMemberJsonModel(
        val user_id: Int,
        val user_displayname: String,
        val user_avatar: String,
        val is_online: Boolean)
