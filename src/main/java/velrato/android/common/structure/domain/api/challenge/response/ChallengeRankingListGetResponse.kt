package velrato.android.common.structure.domain.api.challenge.response

import com.squareup.moshi.JsonClass
import velrato.android.common.structure.domain.api.challenge.jsonmodel.ChallengeRankingJsonModel

/**
 * Answer of a challenge ranking request: the ranked rows in "result".
 */
@JsonClass(generateAdapter = true)
class ChallengeRankingListGetResponse(
        val statuscode: Int,
        val statusmessage: String,
        val result_count: Long,
        val timestamp: Long,
        val result: List<ChallengeRankingJsonModel>)
