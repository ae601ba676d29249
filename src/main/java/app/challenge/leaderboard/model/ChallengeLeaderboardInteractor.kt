/*
 * Fetches a challenge's rankings for one filter option on the IO dispatcher and maps each raw
 * entry to a RankedUser. apiClient must be assigned before the first call.
 */
package app.challenge.leaderboard.model

import app.challenge.leaderboard.filter.LeaderboardFilterOption
import app.android.common.structure.data.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChallengeLeaderboardInteractor {

    /**
     * This is set from outside after construction. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiClient: ApiClient

    suspend fun getRankedUsers(challengeId: Long, option: LeaderboardFilterOption): List<RankedUser> =
            withContext(Dispatchers.IO) {
                val response = apiClient.challengeApi.getChallengeRankings(challengeId, option.technicalName)
                // A missing body or result is treated as an empty ranking
                val rankings = response.body()?.result ?: emptyList()
                // Entries keep the response's order. ranking is converted with toInt(), and the
                // other fields pass through unchanged.
                rankings.map {
                    RankedUser(
                            it.user_id,
                            it.ranking.toInt(),
                            it.user_avatar,
                            it.user_displayname,
                            it.dif_since_start,
                            it.unit)
                }
            }
}
