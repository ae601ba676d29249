/*
 * Declares one Retrofit suspend call that loads one page of a group's members. The caller picks
 * the page number and the page size, and gets the raw Response so it can check the status before
 * reading the body.
 */
package velrato.android.common.structure.domain.api.group

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import velrato.android.common.structure.domain.api.groupmember.response.GroupMemberListGetResponse

/**
 * The group calls of the API that go through retrofit.
 */
interface GroupService {

    @GET("v0/group/{groupId}/members")
    suspend fun getGroupMembers(@Path("groupId") groupId: Int, @Query("max_results") maxResults: Int, @Query("page") page: Int): Response<GroupMemberListGetResponse>
}
