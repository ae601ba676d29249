/*
 * Reads and writes the privacy settings through one private request type that fixes the path. get
 * parses the "result" object of the answer. put sends the whole model as JSON.
 */
package velrato.android.common.structure.domain.api.userprivacy.requester

import app.android.common.structure.data.api.requester.ApiRequester
import app.api.request.ApiRequest
import org.json.JSONObject
import rx.Single
import velrato.android.common.structure.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel

/**
 * The user's privacy settings on the server: GET and PUT user/privacy.
 */
class UserPrivacyRequester : ApiRequester() {

    /**
     * GET passes a null body, and PUT passes the model's JSON text.
     */
    private class PrivacyRequest(private val method: String, private val body: String?) : ApiRequest() {
        override fun getPath() = "user/privacy"

        override fun getMethod() = method

        override fun getBody() = body
    }

    fun get(): Single<UserPrivacyJsonModel> =
        executeApiRequest(PrivacyRequest("GET", null)).map { UserPrivacyJsonModel.fromJson(JSONObject(it.body).getJSONObject("result")) }

    /**
     * The Single emits the object that was sent, not a parsed server reply, once the request
     * succeeds.
     */
    fun put(privacy: UserPrivacyJsonModel): Single<UserPrivacyJsonModel> =
        executeApiRequest(PrivacyRequest("PUT", privacy.toJson().toString())).map { privacy }
}
