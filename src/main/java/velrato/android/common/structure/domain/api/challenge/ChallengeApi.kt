/*
 * Declares a Retrofit suspend call that fetches one challenge's ranking, with the id in the path
 * and filter as a query parameter. The Response wrapper leaves the HTTP status readable to the
 * caller.
 */
package velrato.android.common.structure.domain.api.challenge

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import velrato.android.common.structure.domain.api.challenge.response.ChallengeRankingListGetResponse

/**
 * The challenge calls of the API that go through retrofit.
 */
interface ChallengeApi {

    @GET("v0/challenge/{challengeId}/ranking")
    suspend fun getChallengeRankings(@Path("challengeId") challengeId: Long, @Query("filter") filter: String): Response<ChallengeRankingListGetResponse>
}
