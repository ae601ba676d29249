package velrato.android.common.structure.data.api.club

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The club finder's calls: the services a club offers, and the clubs that match a name and offer
 * all the given services.
 */
interface ClubServicesApi {

    @GET("v1/club/{clubId}/services")
    suspend fun getClubServices(@Path("clubId") clubId: Long): Response<ClubServicesResponse>

    /** [services]: the service keys, comma separated; empty for any. */
    @GET("v1/club/search")
    suspend fun searchClubs(@Query("name") name: String, @Query("services") services: String): Response<ClubSearchResponse>
}

class ClubServicesResponse(val result: List<ClubService> = emptyList()) {

    class ClubService(val key: String, val name: String)
}

class ClubSearchResponse(val result: List<FoundClub> = emptyList()) {

    class FoundClub(val id: Long, val name: String, val city: String = "")
}
