/*
 * Builds the relative request path for fetching plan definitions page by page. The query
 * parameters carry the club filter and an incremental sync timestamp.
 */
package app.api.plan.definition

import android.net.Uri
import androidx.annotation.IntRange
import app.api.request.ApiRequest2
import app.android.common.structure.domain.sync.SyncType
import app.core.client.mobile.planner.sync.state.ApiRequestSender
import app.userprofile.mapper.LastSyncStore

class ElraLorRequest(
    @IntRange(from = 1) val page: Int,
    @IntRange(from = 1) val max: Int,
    private val clubId: Long? = null,
    private val contentClubId: Long? = null
) : ApiRequest2() {

    override fun getPath(): String {
        val appendQueryParameter = Uri.parse("plan/definition").buildUpon()
            .appendQueryParameter("fill_days", "1")
            .appendQueryParameter("max_results", max.toString())
            .appendQueryParameter("page", page.toString())
        // A null clubId asks for the caller's own clubs through the literal "mine".
        if (clubId == null) {
            appendQueryParameter.appendQueryParameter("club_id", "mine")
        } else {
            appendQueryParameter.appendQueryParameter("club_id", clubId.toString())
        }
        val syncFrom: Long
        // With a content club, the last-sync key is scoped per club: contentClubId 42 reads the
        // key ending in ".club_id.42". Otherwise one shared club sync time is used.
        if (contentClubId != null) {
            appendQueryParameter.appendQueryParameter("content_club_id", contentClubId.toString())
            syncFrom = ApiRequestSender.getLastSyncFor(
                SyncType.PLAN_DEFINITION_SUBSCRIBED_CLUB.key + ".club_id." + contentClubId
            ).getSeconds()
        } else {
            syncFrom = LastSyncStore.getLastSync(SyncType.PLAN_DEFINITION_CLUB).getSeconds()
        }
        appendQueryParameter.appendQueryParameter("sync_from", syncFrom.toString())
        // For page 2, max 50 and no ids, the result is
        // plan/definition?fill_days=1&max_results=50&page=2&club_id=mine&sync_from= followed by
        // the stored seconds.
        val uri = appendQueryParameter.build().toString()
        return uri
    }
}
