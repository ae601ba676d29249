package velrato.android.common.structure.domain.api.mapping.client

import app.mapping.api.MappingApi
import retrofit2.Response
import velrato.android.common.structure.domain.api.mapping.response.MappingGetResponse
import java.net.URLEncoder
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Looks up external codes with the mapping API.
 */
class MappingApiClient(private val mappingApi: MappingApi) {

    /** The API takes the code as it is sent, so it is percent-encoded here. */
    suspend fun getMappingForId(externalId: String): Response<MappingGetResponse> {
        val encoded = URLEncoder.encode(externalId, "UTF-8")
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            mappingApi.getMappingForId(encoded, continuation)
        }
    }
}
