package velrato.android.common.structure.domain.api.challenge.jsonmodel

import com.squareup.moshi.JsonClass

/**
 * One row of a challenge's ranking as the API sends it.
 */
@JsonClass(generateAdapter = true)
class ChallengeRankingJsonModel(
        val user_displayname: String?,
        val user_id: Long,
        val user_avatar: String,
        val unit: String,
        val in_progress: Boolean,
        val dif_since_start: String,
        val ranking: Long)
