package velrato.android.virtuagym.structure.presentation.screen.diary.overview.model

import app.android.common.structure.data.api.ApiClient
import app.android.common.structure.data.api.requester.ApiRequester
import app.api.request.ApiRequest
import app.unit.Timestamp
import org.json.JSONObject
import rx.Single
import velrato.android.common.structure.domain.UserDetails

/**
 * The user's classes of the club that lie ahead, from the club's events API, soonest first.
 */
class DiaryEventItemRepository : ApiRequester() {

    lateinit var userDetails: UserDetails

    init {
        mApiClient = ApiClient()
    }

    /** One class in the diary: its id, name, start and club. */
    class DiaryEventItem(val guid: String, val name: String, val timestamp: Timestamp, val clubId: Long)

    private class EventsRequest(val eventsPath: String) : ApiRequest() {
        override fun getPath(): String = eventsPath
        override fun getVersion(): ApiVersion = ApiVersion.V1
        override fun getMethod(): String = "GET"
        override fun getBody(): String? = null
    }

    /** The events that start from [from] on, within two weeks; at most [limit] when one is given. */
    fun getEventsAfter(from: Timestamp, limit: Int?): Single<List<DiaryEventItem>> {
        val clubId = userDetails.clubId
        val to = from.seconds + 14 * 24 * 60 * 60L
        return executeApiRequest(EventsRequest("club/$clubId/events?user_id=${userDetails.userId}&from=${from.seconds}&to=$to")).map { response ->
            val result = JSONObject(response.body).getJSONArray("result")
            val events = mutableListOf<DiaryEventItem>()
            for (i in 0 until result.length()) {
                val event = result.getJSONObject(i)
                if (event.optInt("cancelled") == 0 && event.optInt("deleted") == 0) {
                    events.add(DiaryEventItem(event.getLong("event_id").toString(), event.getString("name"),
                            Timestamp.fromSeconds(event.getLong("start")), clubId))
                }
            }
            if (limit != null) events.take(limit) else events
        }
    }
}
