/*
 * Reads and writes the user's settings through one private request type that fixes the path. get
 * parses the answer with a BaseResponseParser typed to UserSettingsApiResponse. put sends one key
 * and its integer value at a time.
 */
package velrato.android.common.structure.domain.api.usersettings.requester

import app.android.common.structure.data.api.requester.ApiRequester
import app.android.common.structure.data.api.response.ApiResponse
import app.api.request.ApiRequest
import org.json.JSONObject
import response.parse.BaseResponseParser
import rx.Single
import velrato.android.common.structure.domain.api.usersettings.jsonmodel.UserSettingsJsonModel
import velrato.android.common.structure.domain.api.usersettings.response.UserSettingsApiResponse

/**
 * The user's settings on the server: GET user/settings (a [UserSettingsApiResponse]) and PUT
 * user/settings with the changed ones.
 */
class UserSettingsRequester : ApiRequester() {

    private class SettingsRequest(private val method: String, private val body: String?) : ApiRequest() {
        override fun getPath() = "user/settings"

        override fun getMethod() = method

        override fun getBody() = body
    }

    /**
     * A parser object is made inside map for each answer. Kotlin's first() throws
     * NoSuchElementException when getResults is empty, that is when "result" is missing, and the
     * Single then fails with that error.
     */
    fun get(): Single<UserSettingsJsonModel> =
        executeApiRequest(SettingsRequest("GET", null)).map { response ->
            object : BaseResponseParser<UserSettingsApiResponse, UserSettingsJsonModel>() {
                override fun getApiResponseType() = UserSettingsApiResponse::class.java
            }.parse(response).first()
        }

    /**
     * Each call changes a single setting: put("k", 1) sends the body {"k":1}.
     */
    fun put(key: String, value: Int): Single<ApiResponse> =
        executeApiRequest(SettingsRequest("PUT", JSONObject().put(key, value).toString()))
}
